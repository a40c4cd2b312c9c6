/*
 * Id from a create call; SyncDataThread uses it as the new record's server id.
 */
package com.my.jingtanyun.model;

/**
 * 新增操作返回的 id
 */
public class AddOperation {
    private Integer id;

    public Integer getId() {
        return id;
    }
}
