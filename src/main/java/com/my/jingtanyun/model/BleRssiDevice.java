/*
 * BleDevice subclass that hands address and name to the parent constructor and adds no fields or
 * behavior.
 */
package com.my.jingtanyun.model;

import cn.com.heaton.blelibrary.ble.model.BleDevice;

/**
 * 扫描到的蓝牙设备，由 BLE 库的工厂创建
 */
public class BleRssiDevice extends BleDevice {
    public BleRssiDevice(String address, String name) {
        super(address, name);
    }
}
