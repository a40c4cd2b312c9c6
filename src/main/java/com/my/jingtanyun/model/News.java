/*
 * Message item from the server; status and selected are the only fields with setters, so a caller
 * can change them locally without rebuilding the object.
 */
package com.my.jingtanyun.model;

/**
 * 消息
 */
public class News {
    private Integer id;
    private Integer type; //0、2 申请消息，1 进度提醒
    private Integer status; //0 待处理，1 已同意，2 已拒绝
    private Boolean isUser; //自己发出的
    private String title;
    private String contact;
    private Integer time;
    /**
     * Boolean wrapper that stays null until set.
     */
    private Boolean selected;

    public Integer getId() {
        return id;
    }

    public Integer getType() {
        return type;
    }

    public Boolean getIsUser() {
        return isUser;
    }

    public String getTitle() {
        return title;
    }

    public String getContact() {
        return contact;
    }

    public Integer getTime() {
        return time;
    }

    public Integer getStatus() {
        return status;
    }

    /**
     * Example: handling a pending application moves status from 0 to 1 or to 2, using the codes
     * above.
     */
    public void setStatus(Integer status) {
        this.status = status;
    }

    public Boolean getSelected() {
        return selected;
    }

    public void setSelected(Boolean selected) {
        this.selected = selected;
    }
}
