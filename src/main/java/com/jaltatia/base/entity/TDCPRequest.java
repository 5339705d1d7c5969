package com.jaltatia.base.entity;

import java.util.Map;

/**
 * A gateway request: the method name and its parameters, sent as one JSON object.
 */
public class TDCPRequest {

    private final String method;
    private final Map<String, Object> params;

    public TDCPRequest(String method, Map<String, Object> params) {
        this.method = method;
        this.params = params;
    }

    public String getMethod() {
        return method;
    }

    public Map<String, Object> getParams() {
        return params;
    }

    @Override
    public String toString() {
        return "TDCPRequest{" +
                "method='" + method + '\'' +
                ", params=" + params +
                '}';
    }
}
