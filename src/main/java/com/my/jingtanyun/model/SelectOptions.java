/*
 * greenDAO entity for a selectable option: a local key, an option id, display text, a value and a
 * type that groups options. Unlike the other entities here, it has no selected flag and no date.
 */
package com.my.jingtanyun.model;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Keep;

import java.io.Serializable;

/**
 * 勘察类型(type 0)及其采集项(type 为所属勘察类型的 id)
 */
@Entity
public class SelectOptions implements Serializable {
    static final long serialVersionUID = -15515456L;
    @Id(autoincrement = true)
    private Long tableAutoId;
    /**
     * Primitive int, so greenDAO maps it to a NOT NULL column and a missing value reads as 0.
     */
    private int id;
    private String text;
    private String value;
    /**
     * Also a primitive. Example: options with type 3 belong to the investigation type whose id is
     * 3.
     */
    private int type;

    public SelectOptions() {
    }

    @Keep
    public SelectOptions(Long tableAutoId, int id, String text, String value, int type) {
        this.tableAutoId = tableAutoId;
        this.id = id;
        this.text = text;
        this.value = value;
        this.type = type;
    }

    public Long getTableAutoId() {
        return tableAutoId;
    }

    public void setTableAutoId(Long tableAutoId) {
        this.tableAutoId = tableAutoId;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
