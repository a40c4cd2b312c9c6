/*
 * Project member read from the server; selected is its only field with a setter.
 */
package com.my.jingtanyun.model;

/**
 * 工程成员
 */
public class Member {
    private Integer id;
    private String name;
    private String contact; //电话
    private Boolean owner; //工程创建者
    /**
     * Boolean wrapper, so it is null until set, and unboxing it directly would throw.
     */
    private Boolean selected;

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getContact() {
        return contact;
    }

    public Boolean getOwner() {
        return owner;
    }

    public Boolean getSelected() {
        return selected;
    }

    public void setSelected(Boolean selected) {
        this.selected = selected;
    }
}
