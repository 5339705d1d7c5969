/*
 * Reads an InputStream to its end into a byte array and exposes a shared UTF-8 charset constant.
 */
package com.jaltatia.ignite.jeelib.utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

public class IOUtils {

    public static final Charset UTF8 = StandardCharsets.UTF_8;

    /**
     * 读取流的全部内容，读取失败时抛出 UncheckedIOException
     */
    public static byte[] toByteArray(InputStream inputStream) {
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            // Copies in chunks of at most 4096 bytes until read returns -1; the stream is left
            // open for the caller.
            while ((n = inputStream.read(buffer)) != -1) {
                bos.write(buffer, 0, n);
            }
            return bos.toByteArray();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
