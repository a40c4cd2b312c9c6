/*
 * Holds one device's conversion coefficients, keyed by serial number, as a greenDAO entity, and
 * hands out the stored row through getOtherParam. Each coefficient has a built-in default that
 * survives only through the no-argument constructor; the full constructor used when loading a row
 * replaces every field, with null as well. ProbeBleData.calculateDepth scales its depth counts by
 * depthCoefficient from this object.
 */
package com.my.jingtanyun.model;

import com.my.jingtanyun.database.DaoUtilsStore;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Keep;

import java.io.Serializable;

@Entity
public class OtherParam implements Serializable {
    static final long serialVersionUID = -15515456L;
    @Id(autoincrement = true)//使用Id声明主键，并且自增长，自增长的属性必须是Long类型

    private Long tableAutoId;
    /**
     * These fields have package access, so classes in this package can read or change them without
     * going through the setters.
     */
    String sn;
    /**
     * ProbeBleData.calculateDepth multiplies counts by this; for example 100 counts give 100 ×
     * 0.00031746 = 0.031746.
     */
    Double depthCoefficient = 0.00031746;
    Double torqueCoefficient = 8.0525;
    Double plateHeadCoefficient = 2.18;
    Double angleCoefficient = 144d;

    /**
     * Tilt pairs, a k and a b for each of the X and Y axes, stored per device and left at these
     * defaults until set.
     */
    Double tiltCoefficientXk = 2.5;
    Double tiltCoefficientXb = 0.5;
    Double tiltCoefficientYk = 2.5;
    Double tiltCoefficientYb = 0.5;

    /**
     * Returns the first row of the whole table, whatever its serial number, so at least one row
     * must already be stored before this is called.
     */
    public static OtherParam getOtherParam() {

        return DaoUtilsStore.getInstance().getOtherParamDaoUtils().queryAll().get(0);

    }

    @Keep
    public OtherParam(Long tableAutoId, String sn, Double depthCoefficient, Double torqueCoefficient, Double plateHeadCoefficient, Double angleCoefficient, Double tiltCoefficientXk, Double tiltCoefficientXb, Double tiltCoefficientYk, Double tiltCoefficientYb) {
        this.tableAutoId = tableAutoId;
        this.sn = sn;
        this.depthCoefficient = depthCoefficient;
        this.torqueCoefficient = torqueCoefficient;
        this.plateHeadCoefficient = plateHeadCoefficient;
        this.angleCoefficient = angleCoefficient;
        this.tiltCoefficientXk = tiltCoefficientXk;
        this.tiltCoefficientXb = tiltCoefficientXb;
        this.tiltCoefficientYk = tiltCoefficientYk;
        this.tiltCoefficientYb = tiltCoefficientYb;
    }

    @Keep
    public OtherParam() {
    }

    public Double getDepthCoefficient() {
        return depthCoefficient;
    }

    public void setDepthCoefficient(Double depthCoefficient) {
        this.depthCoefficient = depthCoefficient;
    }

    public Double getTorqueCoefficient() {
        return torqueCoefficient;
    }

    public void setTorqueCoefficient(Double torqueCoefficient) {
        this.torqueCoefficient = torqueCoefficient;
    }

    public Double getPlateHeadCoefficient() {
        return plateHeadCoefficient;
    }

    public void setPlateHeadCoefficient(Double plateHeadCoefficient) {
        this.plateHeadCoefficient = plateHeadCoefficient;
    }

    public Double getAngleCoefficient() {
        return angleCoefficient;
    }

    public void setAngleCoefficient(Double angleCoefficient) {
        this.angleCoefficient = angleCoefficient;
    }

    public Long getTableAutoId() {
        return this.tableAutoId;
    }

    public void setTableAutoId(Long tableAutoId) {
        this.tableAutoId = tableAutoId;
    }

    public Double getTiltCoefficientXk() {
        return tiltCoefficientXk;
    }

    public void setTiltCoefficientXk(Double tiltCoefficientXk) {
        this.tiltCoefficientXk = tiltCoefficientXk;
    }

    public Double getTiltCoefficientXb() {
        return tiltCoefficientXb;
    }

    public void setTiltCoefficientXb(Double tiltCoefficientXb) {
        this.tiltCoefficientXb = tiltCoefficientXb;
    }

    public Double getTiltCoefficientYk() {
        return tiltCoefficientYk;
    }

    public void setTiltCoefficientYk(Double tiltCoefficientYk) {
        this.tiltCoefficientYk = tiltCoefficientYk;
    }

    public Double getTiltCoefficientYb() {
        return tiltCoefficientYb;
    }

    public void setTiltCoefficientYb(Double tiltCoefficientYb) {
        this.tiltCoefficientYb = tiltCoefficientYb;
    }

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

}
