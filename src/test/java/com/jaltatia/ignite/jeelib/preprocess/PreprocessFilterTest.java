/*
 * Drives PreprocessFilter.doFilter with mock servlet requests, using a lambda FilterChain as the
 * handler. The first test attaches a Logback ListAppender to the filter's logger. It checks that
 * the handler can still read the body, gets a request-id attribute equal to the MDC value, and
 * that the attributes the handler sets appear in the line the filter logs afterwards. The second
 * test checks that form parameters still reach the handler once the filter has handled the body.
 */
package com.jaltatia.ignite.jeelib.preprocess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import ch.qos.logback.classic.Logger;
import ch.qos.logback.classic.spi.ILoggingEvent;
import ch.qos.logback.core.read.ListAppender;
import com.jaltatia.ignite.jeelib.domain.ApiResult;

import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.slf4j.LoggerFactory;
import org.slf4j.MDC;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;

public class PreprocessFilterTest {

    @Test
    public void requestKeepsItsBodyGetsAnIdAndIsLogged() throws Exception {
        ListAppender<ILoggingEvent> log = new ListAppender<>();
        // A ListAppender records nothing until it is started.
        log.start();
        ((Logger) LoggerFactory.getLogger(PreprocessFilter.class)).addAppender(log);
        PreprocessFilter filter = new PreprocessFilter();

        MockHttpServletRequest request = new MockHttpServletRequest("POST", "/api/login");
        request.setContent("{\"name\":\"张三\"}".getBytes(StandardCharsets.UTF_8));
        // An array lets the lambda pass values out, since it can only capture effectively final
        // locals.
        String[] seen = new String[2];
        filter.doFilter(request, new MockHttpServletResponse(), (req, res) -> {
            // The filter also logs the body after the chain returns, so the body must be readable
            // both here and by the filter.
            seen[0] = new String(req.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
            seen[1] = (String) req.getAttribute("request-id");
            req.setAttribute("account-name", "alice");
            req.setAttribute("error-result", ApiResult.INVALID_PARAMS);
        });
        assertEquals("{\"name\":\"张三\"}", seen[0]);
        // The MDC still holds the request id after doFilter returns.
        assertEquals(seen[1], MDC.get("request-id"));
        String line = log.list.get(0).getFormattedMessage();
        // account-name and error-result are set inside the chain, so their appearance in this line
        // shows the filter logs only after the chain returns.
        assertTrue(line, line.startsWith("[REQUEST-ID:" + seen[1] + "] [ACCOUNT:alice, IP:"));
        assertTrue(line, line.contains("status:1|参数错误, request : /api/login, params : {\"name\":\"张三\"}"));

        // With no error-result attribute the status is SUCCESS, and a GET with no body logs empty
        // params.
        filter.doFilter(new MockHttpServletRequest("GET", "/api/ping"), new MockHttpServletResponse(), (req, res) -> { });
        assertTrue(log.list.get(1).getFormattedMessage().contains("status:SUCCESS, request : /api/ping, params : "));
    }

    @Test
    public void formPostKeepsItsParametersForTheHandler() throws Exception {
        MockHttpServletRequest request = new MockHttpServletRequest("POST", "/api/login");
        request.setContentType("application/x-www-form-urlencoded");
        // A percent-encoded UTF-8 form body, which the handler must receive decoded through
        // getParameter.
        request.setContent("name=%E5%BC%A0%E4%B8%89&role=admin".getBytes(StandardCharsets.UTF_8));
        String[] seen = new String[1];
        new PreprocessFilter().doFilter(request, new MockHttpServletResponse(), (req, res) -> seen[0] = req.getParameter("name"));
        assertEquals("张三", seen[0]);
    }
}
