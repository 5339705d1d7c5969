/*
 * Servlet filter that runs once per request: it tags the request with a random id, buffers the
 * body so it can be read again, and passes the wrapped request down the chain. Afterwards it logs
 * one line with the id, account, client host, time taken, outcome, URI and the raw body text. The
 * outcome comes from an ApiResult that later code may store in the error-result attribute.
 */
package com.jaltatia.ignite.jeelib.preprocess;

import com.jaltatia.ignite.jeelib.JeelibConfiguration;
import com.jaltatia.ignite.jeelib.domain.ApiResult;

import java.io.IOException;
import java.io.Reader;
import java.util.UUID;

import javax.servlet.FilterChain;
import javax.servlet.ServletException;
import javax.servlet.annotation.WebFilter;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.core.annotation.Order;
import org.springframework.web.filter.OncePerRequestFilter;

@JeelibConfiguration
@WebFilter(filterName = "preprocess-filter", urlPatterns = "/*")
@Order(10)
public class PreprocessFilter extends OncePerRequestFilter {
    private Logger log = LoggerFactory.getLogger(PreprocessFilter.class);

    /**
     * Drains the reader into a string in 4096-char chunks and closes it in every case; returns
     * null if reading fails.
     */
    private String getParamString(Reader reader) {
        try {
            //创建StringBuilder对象，用于拼接读取的字符
            StringBuilder stringBuilder = new StringBuilder();
            //设置缓冲区大小
            char[] chars = new char[4096];
            int numRead = 0;
            long totalBufferSize = 0;
            //当读取的字符长度不为-1的时候，进行循环
            while (-1 != (numRead = reader.read(chars))) {
                //将字符追加到StringBuilder对象中
                stringBuilder.append(chars, 0, numRead);

                totalBufferSize += numRead;
            }
            //内容过大时抛出异常
            if (totalBufferSize > Integer.MAX_VALUE) {
                throw new IllegalArgumentException("reader is too large.");
            }
            //返回字符串
            return stringBuilder.toString();
        } catch (IOException e) {

            return null;
        } finally {
            if (null != reader) try {
                reader.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    protected void doFilterInternal(HttpServletRequest request, HttpServletResponse response, FilterChain filterChain) throws IOException, ServletException {
        long startTime = System.currentTimeMillis();
        String requestId = UUID.randomUUID().toString();
        // Stored under request-id so code further down the chain can read the same id.
        request.setAttribute("request-id", requestId);

        TracerHelper.setRequestId(requestId);

        // Building the wrapper consumes the original input stream here, so downstream code sees
        // the body only through the wrapper.
        BufferedServletRequestWrapper wrap = new BufferedServletRequestWrapper(request);

        filterChain.doFilter(wrap, response);

        ApiResult apiResult = (ApiResult) request.getAttribute("error-result");

        // SUCCESS when no error result was set, otherwise errorCode|message.
        String status = (apiResult == null) ? "SUCCESS" :
            ( apiResult.getErrorCode() + "|" + apiResult.getMessage());

        // The body text is read after the chain has finished, which works only because the wrapper
        // replays its stored copy.
        log.info("[REQUEST-ID:{}] [ACCOUNT:{}, IP:{}], API cost: {}ms, status:{}, request : {}, params : {}",
            requestId, wrap.getAttribute("account-name"), wrap.getRemoteHost(),
            System.currentTimeMillis() - startTime, status,wrap.getRequestURI(), getParamString(wrap.getReader()));

    }
}
