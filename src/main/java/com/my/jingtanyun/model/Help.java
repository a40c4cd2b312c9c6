/*
 * Read-only help item id and title, filled by reflection because there are no setters.
 */
package com.my.jingtanyun.model;

/**
 * 帮助条目
 */
public class Help {
    private Integer id;
    private String title;

    public Integer getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }
}
