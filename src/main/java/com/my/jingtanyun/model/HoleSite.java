package com.my.jingtanyun.model;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import org.greenrobot.greendao.annotation.Convert;
import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Transient;
import org.greenrobot.greendao.converter.PropertyConverter;

/**
 * 钻孔(等静探孔）
 */
@Entity
public class HoleSite implements Serializable {

    static final long serialVersionUID = -15515456L;
    @Id(autoincrement = true)
    private Long tableAutoId;
    private Integer tableDataType;
    private Integer projectId;
    private Integer id;
    private String name;
    private Integer investigationType;
    @Convert(columnType = String.class, converter = CollectionOptionConverter.class)
    private List<Integer> collectionOption;
    private Integer depthMode;
    private Double depthPlateHead;
    private Double longitude;
    private Double latitude;
    private Boolean finished;
    private Integer time;
    private Date table_insert_date;
    @Transient
    private transient Boolean selected;
    private Integer finshedTime;
    private String director; //孔负责人

    private Double depth;


    @Generated(hash = 1719063668)
    public HoleSite(Long tableAutoId, Integer tableDataType, Integer projectId, Integer id, String name,
                    Integer investigationType, List<Integer> collectionOption, Integer depthMode, Double depthPlateHead,
                    Double longitude, Double latitude, Boolean finished, Integer time, Date table_insert_date,
                    Integer finshedTime, String director, Double depth) {
        this.tableAutoId = tableAutoId;
        this.tableDataType = tableDataType;
        this.projectId = projectId;
        this.id = id;
        this.name = name;
        this.investigationType = investigationType;
        this.collectionOption = collectionOption;
        this.depthMode = depthMode;
        this.depthPlateHead = depthPlateHead;
        this.longitude = longitude;
        this.latitude = latitude;
        this.finished = finished;
        this.time = time;
        this.table_insert_date = table_insert_date;
        this.finshedTime = finshedTime;
        this.director = director;
        this.depth = depth;
    }

    @Generated(hash = 2027345704)
    public HoleSite() {
    }

    public String getDirector() {
        return director;
    }

    public void setDirector(String director) {
        this.director = director;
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

    public Integer getInvestigationType() {
        return investigationType;
    }

    public void setInvestigationType(Integer investigationType) {
        this.investigationType = investigationType;
    }

    public List<Integer> getCollectionOption() {
        return collectionOption;
    }

    public void setCollectionOption(List<Integer> collectionOption) {
        this.collectionOption = collectionOption;
    }

    public Integer getDepthMode() {
        return depthMode;
    }

    public void setDepthMode(Integer depthMode) {
        this.depthMode = depthMode;
    }

    public Double getDepthPlateHead() {
        return depthPlateHead;
    }

    public void setDepthPlateHead(Double depthPlateHead) {
        this.depthPlateHead = depthPlateHead;
    }

    public Double getLongitude() {
        return longitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public Double getLatitude() {
        return latitude;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public Boolean getFinished() {
        return finished;
    }

    public void setFinished(Boolean finished) {
        this.finished = finished;
    }

    public Integer getProjectId() {
        return projectId;
    }

    public void setProjectId(Integer projectId) {
        this.projectId = projectId;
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

    public Boolean getSelected() {
        return selected;
    }

    public void setSelected(Boolean selected) {
        this.selected = selected;
    }

    public Integer getFinshedTime() {
        return finshedTime;
    }

    public void setFinshedTime(Integer finshedTime) {
        this.finshedTime = finshedTime;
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


    static public class CollectionOptionConverter implements PropertyConverter<List<Integer>, String> {

        @Override
        public List<Integer> convertToEntityProperty(String databaseValue) {

            if (databaseValue == null) {
                return null;
            } else {
                TypeToken<List<Integer>> token = new TypeToken<List<Integer>>() {
                };
                return new Gson().fromJson(databaseValue, token.getType());
            }
        }

        @Override
        public String convertToDatabaseValue(List<Integer> entityProperty) {
            if (entityProperty == null || entityProperty.size() == 0) {
                return null;
            } else {
                return new Gson().toJson(entityProperty);
            }
        }

    }
}
