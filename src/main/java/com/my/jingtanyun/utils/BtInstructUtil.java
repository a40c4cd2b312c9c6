package com.my.jingtanyun.utils;

import cn.com.heaton.blelibrary.ble.Ble;
import cn.com.heaton.blelibrary.ble.model.BleDevice;

/**
 * 向已连接的采集仪发送蓝牙指令
 */
public class BtInstructUtil {
    /**
     * Writes the instruction's text to the first connected device. With none connected it throws,
     * which the polling callers catch and log.
     */
    public static void sendInputInstruct(String instruct) {
        Ble<BleDevice> ble = Ble.getInstance();
        ble.write(ble.getConnectedDevices().get(0), instruct.getBytes());
    }
}
