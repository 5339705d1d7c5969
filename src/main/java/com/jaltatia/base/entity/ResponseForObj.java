/*
 * Holds a response envelope like the map variant, but its result can be any object and it also
 * carries a list of failed items. The constructor sets only the code, message and result, so
 * failList stays null until setFailList is called.
 */
package com.jaltatia.base.entity;

import java.io.Serializable;
import java.util.List;

public class ResponseForObj implements Serializable{
    public String getError_code() {
        return error_code;
    }

    public List<Object> getFailList() {
        return failList;
    }

    public String getMsg() {
        return msg;
    }

    public Object getResult() {
        return result;
    }

    public void setError_code(String error_code) {
        this.error_code = error_code;
    }

    public void setFailList(List<Object> failList) {
        this.failList = failList;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setResult(Object result) {
        this.result = result;
    }

    public ResponseForObj(){}

    public ResponseForObj(String error_code, String msg, Object result) {
        this.error_code = error_code;
        this.msg = msg;
        this.result = result;
    }

    private String error_code = null;
    private String msg = null;
    private Object result = null;
    /**
     * Unlike the other fields it has no initializer and no constructor argument, so readers must
     * allow for null.
     */
    private List<Object> failList;


}
