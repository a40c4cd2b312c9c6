/*
 * Stores one depth reading taken in a hole as a greenDAO entity, whose persisted columns are the
 * row key, data type, hole id, in-hole sequence number, per-day number, time, insert date and
 * depth. The four @Transient fields live only in memory as display state: greenDAO does not store
 * them, the loading constructor does not set them, and Java serialization drops them too, so a
 * deserialized copy has all four as null, isUnderConstruction included.
 */
package com.my.jingtanyun.model;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Keep;
import org.greenrobot.greendao.annotation.Transient;

import java.io.Serializable;
import java.util.Date;

/**
 * ---{"id":1,"depth":178.56,"time":1516953934,"num": 2,"siteId":1}
 */
@Entity
public class HoleSiteRecord implements Serializable {
    static final long serialVersionUID = -15515456L;
    @Id(autoincrement = true)//使用Id声明主键，并且自增长，自增长的属性必须是Long类型
    private Long tableAutoId;
    private Integer tableDataType;

    private Integer siteId;//钻孔Id
    private Integer id; //孔内序号
    private Integer num; //当天内的编号
    private Integer time;
    private Date table_insert_date;

    private Double depth; //深度

    @Transient
    private transient String director; //孔负责人
    @Transient
    private transient Boolean selected;//是否选中
    @Transient
    private transient Boolean isUnderConstruction = false;
    @Transient
    private transient Boolean isOwner;

    public HoleSiteRecord() {
    }

    @Keep
    public HoleSiteRecord(Long tableAutoId, Integer tableDataType, Integer siteId, Integer id, Integer num, Integer time, Date table_insert_date, Double depth) {
        this.tableAutoId = tableAutoId;
        this.tableDataType = tableDataType;
        this.siteId = siteId;
        this.id = id;
        this.num = num;
        this.time = time;
        this.table_insert_date = table_insert_date;
        this.depth = depth;
    }

    public Boolean getIsOwner() {
        return isOwner;
    }

    public void setIsOwner(Boolean owner) {
        isOwner = owner;
    }

    public Integer getSiteId() {
        return siteId;
    }

    public void setSiteId(Integer siteId) {
        this.siteId = siteId;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getNum() {
        return num;
    }

    public void setNum(Integer num) {
        this.num = num;
    }

    public Integer getTime() {
        return time;
    }

    public void setTime(Integer time) {
        this.time = time;
    }

    public Double getDepth() {
        return depth;
    }

    public void setDepth(Double depth) {
        this.depth = depth;
    }

    public String getDirector() {
        return director;
    }

    public void setDirector(String director) {
        this.director = director;
    }

    public Boolean getSelected() {
        return selected;
    }

    public void setSelected(Boolean selected) {
        this.selected = selected;
    }

    public Long getTableAutoId() {
        return this.tableAutoId;
    }

    public void setTableAutoId(Long tableAutoId) {
        this.tableAutoId = tableAutoId;
    }

    public Integer getTableDataType() {
        return this.tableDataType;
    }

    public void setTableDataType(Integer tableDataType) {
        this.tableDataType = tableDataType;
    }

    public Date getTable_insert_date() {
        return this.table_insert_date;
    }

    public void setTable_insert_date(Date table_insert_date) {
        this.table_insert_date = table_insert_date;
    }

    public Boolean getIsUnderConstruction() {
        return isUnderConstruction;
    }

    public void setIsUnderConstruction(Boolean underConstruction) {
        isUnderConstruction = underConstruction;
    }
}
