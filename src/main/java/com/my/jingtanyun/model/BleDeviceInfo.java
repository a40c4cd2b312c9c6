/*
 * A mutable holder for a single probe number string, set at construction and replaceable through
 * its setter.
 */
package com.my.jingtanyun.model;

/**
 * 蓝牙设备实体类
 */
public class BleDeviceInfo {
    private String probeNumber;

    public BleDeviceInfo(String probeNumber) {
        this.probeNumber = probeNumber;
    }

    public String getProbeNumber() {
        return probeNumber;
    }

    public void setProbeNumber(String probeNumber) {
        this.probeNumber = probeNumber;
    }
}
