/*
 * Read-only division name; with no setter, only reflection such as JSON parsing can fill it.
 */
package com.my.jingtanyun.model;

/**
 * 行政区划
 */
public class Area {
    private String divisionName;

    public String getDivisionName() {
        return divisionName;
    }
}
