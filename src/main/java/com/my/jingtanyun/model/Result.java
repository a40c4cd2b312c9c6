/*
 * Single-object response; SyncDataThread compares code with HttpUrlUtils.HTTP_200 before it reads
 * data.
 */
package com.my.jingtanyun.model;

/**
 * 接口返回(单个对象)
 */
public class Result<T> {
    private int code;
    private String msg;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
