package com.my.jingtanyun.utils;

import com.my.jingtanyun.interfaces.RecvDataListener;

import java.io.ByteArrayOutputStream;

/**
 * 拼接蓝牙通知分包：BLE notifications carry at most 20 bytes, so one device reply can arrive in
 * several. Chunks are joined until one ends the reply (its last byte is LF, or the '>' prompt
 * after a serial reply); the whole reply then goes to the listener as a hex string. Without a
 * listener a reply is dropped.
 */
public class MyQueue {
    private final ByteArrayOutputStream buffer = new ByteArrayOutputStream();
    private RecvDataListener mRecvDataListener;

    public void setmRecvDataListener(RecvDataListener mRecvDataListener) {
        this.mRecvDataListener = mRecvDataListener;
    }

    public synchronized void RecvData(byte[] data) {
        if (data == null || data.length == 0) {
            return;
        }
        buffer.write(data, 0, data.length);
        byte last = data[data.length - 1];
        if (last == '\n' || last == '>') {
            String hex = Hex2ByteUtil.bytesToHexString(buffer.toByteArray());
            buffer.reset();
            if (mRecvDataListener != null) {
                mRecvDataListener.setData(hex);
            }
        }
    }
}
