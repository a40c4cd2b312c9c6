/*
 * Lists Bluetooth devices in two lists and connects on tap. Scan results collect in foundDevices,
 * and refreshList rebuilds both adapters from scratch every time: the connected list from the Ble
 * library's connected devices, the other from found devices that are not connected. Refreshes are
 * triggered by scan hits, by taps and by connection events posted on RxBus.
 */
package com.my.jingtanyun.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.heaton.blelibrary.ble.Ble;
import cn.com.heaton.blelibrary.ble.callback.BleScanCallback;
import cn.com.heaton.blelibrary.ble.model.BleDevice;

import com.my.jingtanyun.MyApplication;
import com.my.jingtanyun.R;
import com.my.jingtanyun.adapter.BleDeviceListAdapter;
import com.my.jingtanyun.base.BaseActivity;
import com.my.jingtanyun.utils.RxBus;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

/**
 * 采集仪：扫描蓝牙设备，已连接与可连接的分两个列表显示，点击可连接的设备即连接
 */
public class DeviceListActivity extends BaseActivity {

    ImageView ivBack;
    TextView tvTitle;
    ListView readyListView;
    ListView notReadyListView;
    Button scan_btn;

    private BleDeviceListAdapter readyAdapter;
    private BleDeviceListAdapter notReadyAdapter;
    /** Every device this scan found, connected or not. */
    private List<BleDevice> foundDevices = new ArrayList<>();

    /**
     * Each hit is added once, using contains (equals), and then triggers a full rebuild of both
     * lists.
     */
    private BleScanCallback<BleDevice> scanCallback = new BleScanCallback<BleDevice>() {
        @Override
        public void onLeScan(BleDevice device, int rssi, byte[] scanRecord) {
            if (!foundDevices.contains(device)) {
                foundDevices.add(device);
            }
            refreshList();
        }
    };

    @Override
    public int initLayout() {
        return R.layout.activity_device_list;
    }

    @Override
    public void initData() {
        tvTitle.setText("采集仪");
        ivBack.setVisibility(View.VISIBLE);
        readyAdapter = new BleDeviceListAdapter(context);
        notReadyAdapter = new BleDeviceListAdapter(context);
        readyListView.setAdapter(readyAdapter);
        notReadyListView.setAdapter(notReadyAdapter);
        notReadyListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                BleDevice device = notReadyAdapter.getDevice(position);
                // Ignores devices that are not fully disconnected, such as one that is still
                // connecting, so a tap cannot start a second connect.
                if (!device.isDisconnected()) {
                    return;
                }
                // Only one connection is allowed, so the current one is dropped first.
                if (!Ble.getInstance().getConnectedDevices().isEmpty()) {
                    Ble.getInstance().disconnectAll();
                }
                // The app's connect callback stores the address and reads the serial number.
                MyApplication.getInstance().connectBle(device);
                refreshList();
            }
        });
        // Connection changes come from the app's connect callback.
        RxBus.getInstance().subscribe(BleDevice.class, new Consumer<BleDevice>() {
            @Override
            public void accept(BleDevice device) throws Exception {
                // Skips the rebuild once the screen is closing.
                if (!isFinishing()) {
                    refreshList();
                }
            }
        });
        refreshList();
        scan();
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.scan_dev_btn:
                scan();
                break;
            default:
                break;
        }
    }

    /**
     * Clearing first makes the results of the previous scan disappear. The connected list survives
     * because it comes from Ble, not from foundDevices.
     */
    private void scan() {
        foundDevices.clear();
        refreshList();
        Ble.<BleDevice>getInstance().startScan(scanCallback);
    }

    private void refreshList() {
        readyAdapter.clear();
        notReadyAdapter.clear();
        for (BleDevice device : Ble.<BleDevice>getInstance().getConnectedDevices()) {
            readyAdapter.addDevice(device);
        }
        for (BleDevice device : foundDevices) {
            // Devices found but not yet connected, including ones that are connecting, go to the
            // second list.
            if (!device.isConnected()) {
                notReadyAdapter.addDevice(device);
            }
        }
        readyAdapter.notifyDataSetChanged();
        notReadyAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops any running scan so the callback no longer fires for a closed screen.
        Ble.getInstance().stopScan();
    }
}
