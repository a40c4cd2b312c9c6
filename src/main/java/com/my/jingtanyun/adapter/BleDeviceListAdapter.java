/*
 * Holds BLE devices found while scanning and renders each one as a ListView row with address, name
 * and connection status. Devices are kept in the order they were added, and positions are indexes
 * into that list. No method here notifies the list view, so the caller must call
 * notifyDataSetChanged after adding or clearing.
 */
package com.my.jingtanyun.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.heaton.blelibrary.ble.model.BleDevice;

import com.my.jingtanyun.R;

import java.util.ArrayList;

public class BleDeviceListAdapter extends BaseAdapter{
    private ArrayList<BleDevice> mBleDevices;
    private LayoutInflater mInflator;


    public BleDeviceListAdapter(Context context) {
        super();
        mBleDevices=new ArrayList<BleDevice>();
        mInflator=LayoutInflater.from(context);
    }
    public void addDevice(BleDevice device) {
        // Duplicates are judged by BleDevice.equals, so whether the same device seen again adds a
        // second row depends on that method.
        if(!mBleDevices.contains(device)) {
            mBleDevices.add(device);
        }
    }
    /**
     * Does the same as clear; neither refreshes the list by itself.
     */
    public void clearData(){
        // 清空
        mBleDevices.clear();
    }

    public BleDevice getDevice(int position) {
        return mBleDevices.get(position);
    }

    public void clear() {
        mBleDevices.clear();
    }
    
    @Override
    public int getCount() {
        return mBleDevices.size();
    }

    @Override
    public Object getItem(int i) {
        return mBleDevices.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids refer to slots, not devices, and change meaning
        // after a clear.
        return i;
    }
    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        view=mInflator.inflate(R.layout.acquistion_instrument_list_item, null);
        TextView deviceAdress = view.findViewById(R.id.address_tv);
        TextView deviceName = view.findViewById(R.id.name_tv);
        TextView connectedTv= view.findViewById(R.id.connected_tv);

        BleDevice device = mBleDevices.get(i);
        deviceAdress.setText(device.getBleAddress());
        // A null or empty name is shown as N/A.
        if (!"".equals(device.getBleName()) && device.getBleName() != null) {
            deviceName.setText(device.getBleName());
        }else{
            deviceName.setText("N/A");
        }
        // 连接状态：2 已连接，1 连接中
        if (device.getConnectionState() == BleDevice.CONNECTED) {
            connectedTv.setText("已连接");
        }else if(device.getConnectionState() == BleDevice.CONNECTING){
            connectedTv.setText("连接中...");
        } else {
            // Any other state leaves the status text blank, so a reused state label never carries
            // over.
            connectedTv.setText("");
        }

        return view;
    }



}
