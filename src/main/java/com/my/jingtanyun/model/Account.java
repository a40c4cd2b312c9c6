/*
 * greenDAO entity for an account kept on this device: a local auto-increment key, the account and
 * the password; selected is in-memory state that is never written to the table.
 */
package com.my.jingtanyun.model;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Keep;
import org.greenrobot.greendao.annotation.Transient;

/**
 * 本机登录过的账号
 */
@Entity
public class Account {
    /**
     * Null before insert; the database assigns the value and greenDAO writes it back here.
     */
    @Id(autoincrement = true)
    private Long tableAutoId;
    private String account;
    private String password;
    @Transient
    private transient Boolean selected;

    public Account() {
    }

    @Keep
    public Account(Long tableAutoId, String account, String password) {
        this.tableAutoId = tableAutoId;
        this.account = account;
        this.password = password;
    }

    public Long getTableAutoId() {
        return tableAutoId;
    }

    public void setTableAutoId(Long tableAutoId) {
        this.tableAutoId = tableAutoId;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public Boolean getSelected() {
        return selected;
    }

    public void setSelected(Boolean selected) {
        this.selected = selected;
    }
}
