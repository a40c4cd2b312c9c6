/*
 * greenDAO entity for a project, stored with a local auto-increment key next to its own nullable
 * id, name, time, insert date and descriptive text fields. It is Serializable, so a whole instance
 * can be passed as one object. Java serialization keeps every non-transient field, including the
 * three counts that are not stored in the table. selected is both @Transient and transient, so it
 * is neither stored nor serialized and comes back null.
 */
package com.my.jingtanyun.model;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Keep;
import org.greenrobot.greendao.annotation.Transient;

import java.io.Serializable;
import java.util.Date;

/**
 * 工程
 */
@Entity
public class Project implements Serializable {
    /**
     * Keeping this value fixed lets serialized instances still load after compatible field
     * changes; changing it makes older serialized data fail to load.
     */
    static final long serialVersionUID = -15515456L;
    /**
     * Null before insert; greenDAO fills it from the row id after insertion.
     */
    @Id(autoincrement = true)
    private Long tableAutoId;
    private Integer tableDataType;
    /**
     * Kept apart from tableAutoId; only tableAutoId is the primary key, so nothing in this class
     * stops two rows from sharing the same id.
     */
    private Integer id;
    private String name;
    private Integer time; //秒
    /**
     * greenDAO stores a Date as its millisecond value; a null Date stays NULL.
     */
    private Date table_insert_date;
    private String code;
    private String director;
    private String contact;
    private String regionId;
    private String regionName;
    private String closedManagement; //"1" 封闭管理
    private String designUnits;
    private String projectNo;

    @Transient
    private transient Boolean selected;
    /**
     * Filled from the server's JSON only, so these are not stored.
     */
    @Transient
    private Integer memberNum;
    @Transient
    private Integer finishedSiteNum;
    @Transient
    private Integer unFinishedSiteNum;

    public Project() {
    }

    @Keep
    public Project(Long tableAutoId, Integer tableDataType, Integer id, String name, Integer time, Date table_insert_date, String code, String director, String contact, String regionId, String regionName, String closedManagement, String designUnits, String projectNo) {
        this.tableAutoId = tableAutoId;
        this.tableDataType = tableDataType;
        this.id = id;
        this.name = name;
        this.time = time;
        this.table_insert_date = table_insert_date;
        this.code = code;
        this.director = director;
        this.contact = contact;
        this.regionId = regionId;
        this.regionName = regionName;
        this.closedManagement = closedManagement;
        this.designUnits = designUnits;
        this.projectNo = projectNo;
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

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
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

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getDirector() {
        return director;
    }

    public void setDirector(String director) {
        this.director = director;
    }

    public String getContact() {
        return contact;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public String getRegionId() {
        return regionId;
    }

    public void setRegionId(String regionId) {
        this.regionId = regionId;
    }

    public String getRegionName() {
        return regionName;
    }

    public void setRegionName(String regionName) {
        this.regionName = regionName;
    }

    public String getClosedManagement() {
        return closedManagement;
    }

    public void setClosedManagement(String closedManagement) {
        this.closedManagement = closedManagement;
    }

    public String getDesignUnits() {
        return designUnits;
    }

    public void setDesignUnits(String designUnits) {
        this.designUnits = designUnits;
    }

    public String getProjectNo() {
        return projectNo;
    }

    public void setProjectNo(String projectNo) {
        this.projectNo = projectNo;
    }

    /**
     * Returns null, not false, until a caller sets it.
     */
    public Boolean getSelected() {
        return selected;
    }

    public void setSelected(Boolean selected) {
        this.selected = selected;
    }

    /**
     * Null unless filled from server data or by a setter, and never read back from the table.
     */
    public Integer getMemberNum() {
        return memberNum;
    }

    public void setMemberNum(Integer memberNum) {
        this.memberNum = memberNum;
    }

    public Integer getFinishedSiteNum() {
        return finishedSiteNum;
    }

    public void setFinishedSiteNum(Integer finishedSiteNum) {
        this.finishedSiteNum = finishedSiteNum;
    }

    public Integer getUnFinishedSiteNum() {
        return unFinishedSiteNum;
    }

    public void setUnFinishedSiteNum(Integer unFinishedSiteNum) {
        this.unFinishedSiteNum = unFinishedSiteNum;
    }
}
