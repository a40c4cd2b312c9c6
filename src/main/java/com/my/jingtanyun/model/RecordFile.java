/*
 * greenDAO entity for one data file attached to a record: a local key, the owning recordId, the
 * file's type, size and depth, the local filePath, the server url and a time. SyncDataThread works
 * on rows with tableDataType 1. For those rows, recordId starts as the record's negative local id
 * and is rewritten to the server id. The url stays null until the upload is registered. selected
 * is in-memory only.
 */
package com.my.jingtanyun.model;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Index;
import org.greenrobot.greendao.annotation.Keep;
import org.greenrobot.greendao.annotation.Transient;

import java.io.Serializable;
import java.util.Date;

/**
 * 记录的数据文件(type 0 为 CSV 数据，其余为图片)
 */
@Entity
public class RecordFile implements Serializable {
    static final long serialVersionUID = -15515456L;
    /**
     * Null before insert; set from the row id afterwards.
     */
    @Id(autoincrement = true)
    private Long tableAutoId;
    private Integer tableDataType;
    /**
     * SyncDataThread uploads the rows that have a positive recordId and a null url.
     */
    private Integer recordId;
    private Integer id;
    private Integer type;
    private Integer size; //字节
    /**
     * A String, sent to the server unchanged as depth.
     */
    private String depth;
    private String url;
    /**
     * SyncDataThread uploads from this path and skips the row while it does not point to an
     * existing file.
     */
    private String filePath;
    @Index
    private Integer time; //秒
    private Date table_insert_date;
    /**
     * Kept out of storage and out of serialization, so it is null after a reload.
     */
    @Transient
    private transient Boolean selected;

    public RecordFile() {
    }

    @Keep
    public RecordFile(Long tableAutoId, Integer tableDataType, Integer recordId, Integer id, Integer type, Integer size, String depth, String url, String filePath, Integer time, Date table_insert_date) {
        this.tableAutoId = tableAutoId;
        this.tableDataType = tableDataType;
        this.recordId = recordId;
        this.id = id;
        this.type = type;
        this.size = size;
        this.depth = depth;
        this.url = url;
        this.filePath = filePath;
        this.time = time;
        this.table_insert_date = table_insert_date;
    }

    public Long getTableAutoId() {
        return tableAutoId;
    }

    public void setTableAutoId(Long tableAutoId) {
        this.tableAutoId = tableAutoId;
    }

    public Integer getTableDataType() {
        return tableDataType;
    }

    public void setTableDataType(Integer tableDataType) {
        this.tableDataType = tableDataType;
    }

    public Integer getRecordId() {
        return recordId;
    }

    public void setRecordId(Integer recordId) {
        this.recordId = recordId;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public Integer getSize() {
        return size;
    }

    public void setSize(Integer size) {
        this.size = size;
    }

    public String getDepth() {
        return depth;
    }

    public void setDepth(String depth) {
        this.depth = depth;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public Integer getTime() {
        return time;
    }

    public void setTime(Integer time) {
        this.time = time;
    }

    public Date getTable_insert_date() {
        return table_insert_date;
    }

    public void setTable_insert_date(Date table_insert_date) {
        this.table_insert_date = table_insert_date;
    }

    public Boolean getSelected() {
        return selected;
    }

    public void setSelected(Boolean selected) {
        this.selected = selected;
    }
}
