/*
 * Reads the whole request body into memory once, when the wrapper is built, and replays that copy
 * to every later getInputStream or getReader call, so filters and the servlet can each read it.
 * Parameter lookups share one lazily built, read-only map: the wrapped request's parameters plus,
 * for form-encoded POSTs, the pairs decoded from the stored body. Checked exceptions from reading
 * or decoding are rethrown unchanged via sneakyThrow.
 */
package com.jaltatia.ignite.jeelib.preprocess;

import com.jaltatia.ignite.jeelib.utils.IOUtils;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.Collections;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.servlet.ReadListener;
import javax.servlet.ServletInputStream;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletRequestWrapper;

public class BufferedServletRequestWrapper extends HttpServletRequestWrapper {

    private byte[] buffer;

    /**
     * Null until the first parameter lookup, then reused by getParameter, getParameterNames and
     * getParameterValues.
     */
    private Map<String, String[]> parameters;

    public BufferedServletRequestWrapper(HttpServletRequest request) {
        super(request);
        InputStream is;
        try {
            is = request.getInputStream();
            final ByteArrayOutputStream bos = new ByteArrayOutputStream();
            byte[] bytes = new byte[1024];
            int n = 0;
            while ((n = is.read(bytes)) > 0) {
                bos.write(bytes, 0, n);
            }
            buffer = bos.toByteArray();
        } catch (final Throwable e) {
            throw sneakyThrow(e);
        }

    }

    @Override
    public ServletInputStream getInputStream() {
        // A new stream per call starts at byte 0, so the body can be read any number of times.
        final ByteArrayInputStream bais = new ByteArrayInputStream(buffer);
        return new ServletInputStream() {
            @Override
            public int read() {
                return bais.read();
            }

            @Override
            public boolean isFinished() {
                return false;
            }

            @Override
            public boolean isReady() {
                return false;
            }

            @Override
            public void setReadListener(ReadListener readListener) {

            }
        };
    }

    @Override
    public Map<String, String[]> getParameterMap() {
        if (parameters == null) {
            parameters = parseParameters();
        }
        return parameters;
    }

    @Override
    public String getParameter(String name) {
        final String[] values = getParameterMap().get(name);
        // For body a=1&a=2 this returns 1; a name mapped to an empty array also gives null.
        return values == null || values.length == 0 ? null : values[0];
    }

    @Override
    public Enumeration<String> getParameterNames() {
        return Collections.enumeration(getParameterMap().keySet());
    }

    @Override
    public String[] getParameterValues(String name) {
        return getParameterMap().get(name);
    }

    private Map<String, String[]> parseParameters() {
        // Starting from the container's parameters means body values are appended after any
        // existing values of the same name.
        final Map<String, String[]> result = new LinkedHashMap<String, String[]>(super.getParameterMap());
        final String contentType = getContentType();
        // The content type is compared case-insensitively by prefix, so a charset suffix still
        // matches.
        if ("POST".equalsIgnoreCase(getMethod()) && contentType != null
                && contentType.toLowerCase().startsWith("application/x-www-form-urlencoded")) {
            final String encoding = getCharacterEncoding();
            final Charset cs = encoding == null ? IOUtils.UTF8 : Charset.forName(encoding);
            // Example: a=1&&b&a=x%20y gives a mapped to [1, x y] and b to one empty string; the
            // empty piece between the two ampersands is skipped.
            for (String pair : new String(buffer, cs).split("&")) {
                if (pair.isEmpty()) {
                    continue;
                }
                final int idx = pair.indexOf('=');
                // Only the first = splits, so c=d=e gives name c and value d=e.
                final String name = decode(idx < 0 ? pair : pair.substring(0, idx), cs);
                final String value = idx < 0 ? "" : decode(pair.substring(idx + 1), cs);
                final String[] old = result.get(name);
                final String[] values = old == null ? new String[1] : Arrays.copyOf(old, old.length + 1);
                values[values.length - 1] = value;
                result.put(name, values);
            }
        }
        return Collections.unmodifiableMap(result);
    }

    private static String decode(final String s, final Charset cs) {
        try {
            // URLDecoder also turns + into a space.
            return URLDecoder.decode(s, cs.name());
        } catch (final UnsupportedEncodingException e) {
            throw sneakyThrow(e);
        }
    }

    @Override
    public BufferedReader getReader() {
        // Falls back to IOUtils.UTF8 when the request sets no encoding; each call starts again at
        // the beginning of the body.
        String encoding = getCharacterEncoding();
        return new BufferedReader(new InputStreamReader(this.getInputStream(), encoding == null ? IOUtils.UTF8 : Charset.forName(encoding)));
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> T sneakyThrow(final Throwable t) throws T {
        throw (T) t;
    }

}
