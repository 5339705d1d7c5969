package com.jaltatia.ignite.jeelib.preprocess;

import org.slf4j.MDC;

/**
 * 把请求 id 放进当前线程的日志上下文（MDC 键 request-id），日志格式中可用 %X{request-id} 输出
 */
public class TracerHelper {

    public static final String REQUEST_ID = "request-id";

    public static void setRequestId(String requestId) {
        MDC.put(REQUEST_ID, requestId);
    }
}
