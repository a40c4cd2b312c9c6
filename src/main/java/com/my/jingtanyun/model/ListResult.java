/*
 * Generic list response; code is a primitive int that defaults to 0 when absent, while data and
 * lastPage may be null.
 */
package com.my.jingtanyun.model;

import java.util.List;

/**
 * 接口返回(列表，分页时带 lastPage)
 */
public class ListResult<T> {
    private int code;
    private String msg;
    /**
     * SyncDataThread checks this list for null and for emptiness before reading its first item.
     */
    private List<T> data;
    private Integer lastPage;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<T> getData() {
        return data;
    }

    public Integer getLastPage() {
        return lastPage;
    }
}
