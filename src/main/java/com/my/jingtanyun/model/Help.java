package com.my.jingtanyun.model;

/**
 * 帮助条目
 */
public class Help {
    private String title;

    public String getTitle() {
        return title;
    }
}
