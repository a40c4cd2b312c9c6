/*
 * Read-only unread count; as an Integer it is null when the response leaves it out.
 */
package com.my.jingtanyun.model;

/**
 * 未读消息数
 */
public class NewsNum {
    private Integer num;

    public Integer getNum() {
        return num;
    }
}
