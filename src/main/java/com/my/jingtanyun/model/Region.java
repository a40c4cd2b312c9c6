/*
 * Node of a region tree, where each Region holds a child list of the same type; no accessors are
 * declared here, so only reflection reaches the fields.
 */
package com.my.jingtanyun.model;

import java.util.List;

/**
 * 省/市/区，list 为下一级
 */
public class Region {
    private String id;
    private String name;
    private List<Region> list;
}
