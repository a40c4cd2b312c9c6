/*
 * Holds a block of raw bytes together with a hex string; the constructor stores both as given and
 * nothing checks that they match.
 */
package com.my.jingtanyun.model;

/**
 * 蓝牙数据模型
 */
public class BleDataBean {
    private byte[] bleData;
    private String bleDataHexStr;

    public BleDataBean(byte[] bleData, String bleDataHexStr) {
        this.bleData = bleData;
        this.bleDataHexStr = bleDataHexStr;
    }

    public byte[] getBleData() {
        return bleData;
    }

    public void setBleData(byte[] bleData) {
        this.bleData = bleData;
    }

    public String getBleDataHexStr() {
        return bleDataHexStr;
    }

    public void setBleDataHexStr(String bleDataHexStr) {
        this.bleDataHexStr = bleDataHexStr;
    }
}
