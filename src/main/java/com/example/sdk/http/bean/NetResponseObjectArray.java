/*
 * Holds a list-shaped server response: a numeric code, a message text and a list of T as data,
 * each read and written through plain getters and setters.
 */
package com.example.sdk.http.bean;

import java.util.List;

/**
 * 列表响应：code、msg、data 列表
 */
public class NetResponseObjectArray<T> {

    private int code;
    private String msg;
    private List<T> data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public List<T> getData() {
        return data;
    }

    public void setData(List<T> data) {
        this.data = data;
    }
}
