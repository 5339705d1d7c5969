package com.jaltatia.ignite.jeelib.preprocess;

import com.jaltatia.ignite.jeelib.utils.IOUtils;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;

import javax.servlet.ReadListener;
import javax.servlet.ServletInputStream;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletRequestWrapper;

public class BufferedServletRequestWrapper extends HttpServletRequestWrapper {

    private byte[] buffer;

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
    public BufferedReader getReader() {
        String encoding = getCharacterEncoding();
        return new BufferedReader(new InputStreamReader(this.getInputStream(), encoding == null ? IOUtils.UTF8 : Charset.forName(encoding)));
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> T sneakyThrow(final Throwable t) throws T {
        throw (T) t;
    }

}
