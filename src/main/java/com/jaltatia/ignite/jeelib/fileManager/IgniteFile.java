/*
 * Holds one stored file as a path, a length, a metadata map and its content, which the FileManager
 * that built it supplies as a byte array, a stream or both.
 */
package com.jaltatia.ignite.jeelib.fileManager;

import com.jaltatia.ignite.jeelib.utils.IOUtils;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

public class IgniteFile {
    private byte[] data;
    private InputStream inputStream;
    private long length;
    private Map<String, String> metaData;
    private String path;

    public byte[] getData() {
        // When data is unset, this converts inputStream on each call and does not keep the result
        // in data.
        return data != null ? data : IOUtils.toByteArray(inputStream);
    }

    public InputStream getInputStream() {
        return inputStream;
    }

    public long getLength() {
        return length;
    }

    public Map<String, String> getMetaData() {
        return metaData;
    }

    public String getPath() {
        return path;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    public void setInputStream(InputStream inputStream) {
        this.inputStream = inputStream;
    }

    public void setLength(long length) {
        this.length = length;
    }

    public void setMetaData(String key, String value) {
        // Creates the map on first use; after setMetaData(Map), this writes into the caller's map,
        // which must then accept put.
        if (this.metaData == null) {
            metaData = new HashMap<>();
        }
        this.metaData.put(key, value);
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setMetaData(Map<String, String> metaData) {
        this.metaData = metaData;
    }
}
