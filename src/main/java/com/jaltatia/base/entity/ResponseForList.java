/*
 * Holds one response's error code, message and list result as a plain bean, filled either field by
 * field through the no-argument constructor and setters, or all at once through the three-argument
 * constructor.
 */
package com.jaltatia.base.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable response whose result is a list. Every field starts null, so callers
 * must handle an unset code, message or result.
 */
public class ResponseForList implements Serializable {
    public String getError_code() {
        return error_code;
    }

    public String getMsg() {
        return msg;
    }

    /**
     * Returns the stored list itself rather than a copy, so callers that change it change this
     * response.
     */
    public List<Object> getResult() {
        return result;
    }

    public void setError_code(String error_code) {
        this.error_code = error_code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setResult(List<Object> result) {
        this.result = result;
    }

    @Override
    public String toString() {
        // Prints msg under the label error_msg. The list prints through its own toString, and a
        // null list prints as null.
        return "ResponseForList{" +
                "error_code='" + error_code + '\'' +
                ", error_msg='" + msg + '\'' +
                ", result=" + result +
                '}';
    }

    public ResponseForList() {}

    public ResponseForList(String error_code, String msg, List<Object> result) {
        this.error_code = error_code;
        this.msg = msg;
        this.result = result;
    }

    private String error_code = null;
    private String msg = null;
    private List<Object> result = null;
}
