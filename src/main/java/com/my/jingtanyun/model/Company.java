/*
 * Read-only company id and name; with no setters, the values arrive through reflection.
 */
package com.my.jingtanyun.model;

/**
 * 单位
 */
public class Company {
    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
