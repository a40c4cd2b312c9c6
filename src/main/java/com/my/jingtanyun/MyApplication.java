/*
 * Holds app-wide state for one Bluetooth LE probe connection and sets up the app's third-party
 * services. onCreate only stores the singleton and context, so some caller must run init
 * afterwards; init starts crash reporting, push, the database, downloads, the image picker and
 * BLE, then builds the MyQueue that feeds mRecvDataListener. After BLE setup, a scan looks for the
 * address saved on the last connection and connects to it. connectCallback then enables
 * notifications and passes each payload to the queue. The first plain reply after a serial-number
 * query is kept as the probe number, and every other reply goes out on RxBus as a BleDataBean.
 */
package com.my.jingtanyun;

import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.multidex.MultiDex;
import android.util.Log;
import android.widget.ImageView;

import cn.com.heaton.blelibrary.ble.Ble;
import cn.com.heaton.blelibrary.ble.BleLog;
import cn.com.heaton.blelibrary.ble.callback.BleConnectCallback;
import cn.com.heaton.blelibrary.ble.callback.BleNotifyCallback;
import cn.com.heaton.blelibrary.ble.callback.BleScanCallback;
import cn.com.heaton.blelibrary.ble.model.BleDevice;
import cn.com.heaton.blelibrary.ble.model.BleFactory;
import cn.com.heaton.blelibrary.ble.model.ScanRecord;
import cn.com.heaton.blelibrary.ble.utils.ByteUtils;
import cn.jpush.android.api.JPushInterface;

import com.bumptech.glide.Glide;
import com.liulishuo.filedownloader.FileDownloader;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.loader.ImageLoader;
import com.lzy.imagepicker.view.CropImageView;
import com.my.jingtanyun.database.DaoManager;
import com.my.jingtanyun.interfaces.RecvDataListener;
import com.my.jingtanyun.model.BleDataBean;
import com.my.jingtanyun.model.BleRssiDevice;
import com.my.jingtanyun.model.OtherParam;
import com.my.jingtanyun.utils.AppUtils;
import com.my.jingtanyun.utils.BtInstructUtil;
import com.my.jingtanyun.utils.Constant;
import com.my.jingtanyun.utils.Hex2ByteUtil;
import com.my.jingtanyun.utils.LogUtil;
import com.my.jingtanyun.utils.MyQueue;
import com.my.jingtanyun.utils.RxBus;
import com.my.jingtanyun.utils.StorageCustomerInfo;
import com.my.jingtanyun.utils.ViewUtils;
import com.my.jingtanyun.viewone.GlidePickImageLoader;
import com.tencent.bugly.crashreport.CrashReport;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class MyApplication extends Application implements Application.ActivityLifecycleCallbacks {
    private static final String TAG = "MyApplication";
    /**
     * Set in onCreate and null until then, so code running earlier cannot use it.
     */
    public static Context applicationContext;
    /**
     * Assigned in onCreate; getInstance returns null before that.
     */
    private static MyApplication instance;
    public BleDevice connectDevice;
    public Ble<BleDevice> mBle;
    public MyQueue myQueue;
    public String registrationId;
    private String tokenId;
    /**
     * Used until a serial-number reply replaces it, and may later be swapped for the stored
     * OtherParam serial.
     */
    public String probeNumber = "200199";
    /**
     * Empty until BLE setup succeeds and loads the stored address; the scan callback compares each
     * newly seen device against it.
     */
    private String lastBtAddress = "";
    public String BTSerialNumber = "";
    /**
     * Every distinct device reported during scanning; one already in the list is skipped, so a
     * repeated advertisement from the saved device does not start a second connect.
     */
    private List<BleDevice> notPairList = new ArrayList();
    /**
     * Raised by getBleSerialNum and lowered by setData when the reply arrives; while raised, a
     * reply without '+' or '-' is taken as the serial number instead of data.
     */
    public boolean isGetSerialNumber = false;
    private BleConnectCallback<BleDevice> connectCallback = new BleConnectCallback<BleDevice>() {
        @Override
        public void onConnectionChanged(BleDevice device) {
            LogUtil.e(MyApplication.TAG, "onConnectionChanged: " + device.getConnectionState() + Thread.currentThread().getName());
            // Every state change is posted, including connecting, so subscribers must check the
            // state themselves.
            RxBus.getInstance().send(device);
            if (device.isConnected()) {
                LogUtil.e(MyApplication.TAG, device.getBleAddress() + "已连接");
                // Storing the address here is what lets the next BLE setup scan for this device
                // and reconnect without user action.
                StorageCustomerInfo.putInfo(MyApplication.getInstance(), "lastBtAddress", device.getBleAddress());
                MyApplication.this.mBle.stopScan();
                ViewUtils.makeToast(MyApplication.getInstance(), "蓝牙已连接", 1000);
            } else if (device.isConnecting()) {
                LogUtil.e(MyApplication.TAG, device.getBleAddress() + "连接中...");
            } else if (device.isDisconnected()) {
                LogUtil.e(MyApplication.TAG, device.getBleAddress() + "未连接");
                ViewUtils.makeToast(MyApplication.getInstance(), "蓝牙已断开", 1000);
            }
        }

        @Override
        public void onConnectFailed(BleDevice device, int errorCode) {
            super.onConnectFailed(device, errorCode);
            LogUtil.e(MyApplication.TAG, "连接异常，异常状态码:" + errorCode);
        }

        @Override
        public void onConnectCancel(BleDevice device) {
            super.onConnectCancel(device);
            Log.e(MyApplication.TAG, "onConnectCancel: " + device.getBleName());
        }

        @Override
        public void onServicesDiscovered(BleDevice device, BluetoothGatt gatt) {
            super.onServicesDiscovered(device, gatt);
        }

        @Override
        public void onReady(BleDevice device) {
            super.onReady(device);
            // Notifications are enabled only once the library reports the device ready, since
            // device replies come back as notifications.
            MyApplication.this.mBle.enableNotify(device, true, new BleNotifyCallback<BleDevice>() {
                @Override
                public void onChanged(BleDevice notifyDevice, BluetoothGattCharacteristic characteristic) {
                    BleLog.e(MyApplication.TAG, "onChanged==uuid:" + characteristic.getUuid().toString());
                    BleLog.e(MyApplication.TAG, "onChanged==data:" + ByteUtils.toHexString(characteristic.getValue()));
                    LogUtil.e(MyApplication.TAG, String.format("收到设备通知数据: %s", Hex2ByteUtil.bytesToHexString(characteristic.getValue())));
                    // The raw bytes go to the queue, which reports back through mRecvDataListener,
                    // registered on it in init.
                    MyApplication.this.myQueue.RecvData(characteristic.getValue());
                }

                @Override
                public void onNotifySuccess(BleDevice notifyDevice) {
                    super.onNotifySuccess(notifyDevice);
                    BleLog.e(MyApplication.TAG, "onNotifySuccess: " + notifyDevice.getBleName());
                    // The serial query waits until notifications are on, because otherwise its
                    // reply could not be received.
                    MyApplication.this.getBleSerialNum();
                }
            });
        }
    };
    private RecvDataListener mRecvDataListener = new RecvDataListener() {
        @Override
        public void setData(String hexData) {
            // The hex text is turned back into bytes, then into a String using the platform
            // default charset.
            byte[] data = Hex2ByteUtil.hexStringToBytes(hexData);
            String strData = new String(data);
            LogUtil.e(MyApplication.TAG, String.format("setData: %s", strData));
            // A pending serial-number query takes the first reply without '+' or '-'; anything else is forwarded as device data
            if (MyApplication.this.isGetSerialNumber && strData.indexOf("+") == -1 && strData.indexOf("-") == -1) {
                MyApplication.this.isGetSerialNumber = false;
                // Newlines, carriage returns and '>' are removed wherever they appear, so a reply
                // of "123456\r\n>" yields "123456".
                MyApplication.this.probeNumber = strData.replaceAll("[\\n\\r>]", "");
                MyApplication.this.BTSerialNumber = MyApplication.this.probeNumber;
                OtherParam mOtherParam = OtherParam.getOtherParam();
                if (mOtherParam != null) {
                    String sn = mOtherParam.getSn();
                    // Only a reported serial of "999999" with a non-empty stored sn splits the two
                    // fields: BTSerialNumber keeps "999999" and probeNumber takes sn. In every
                    // other case both hold the cleaned reply.
                    if (MyApplication.getInstance().BTSerialNumber.equals("999999") && sn != null && sn.length() > 0) {
                        LogUtil.e(MyApplication.TAG, "mOtherParam.getSn:" + sn);
                        MyApplication.this.probeNumber = sn;
                        return;
                    }
                    return;
                }
                return;
            }
            try {
                // Reached for any reply while no serial query is pending, or for one containing
                // '+' or '-'. A BleDataBean constructor exception is logged and the reply is
                // dropped.
                BleDataBean mBleDataBean = new BleDataBean(data, hexData);
                RxBus.getInstance().send(mBleDataBean);
            } catch (Exception e) {
                LogUtil.e(MyApplication.TAG, "蓝牙数据异常");
                e.printStackTrace();
            }
        }
    };
    private BleScanCallback<BleDevice> scanCallback = new BleScanCallback<BleDevice>() {
        @Override
        public void onLeScan(BleDevice bleDevice, int rssi, byte[] scanRecord) {
            bleDevice.setScanRecord(ScanRecord.parseFromBytes(scanRecord));
            LogUtil.e(MyApplication.TAG, "scanCallback BleDevice:" + bleDevice.getBleAddress());
            if (!MyApplication.this.notPairList.contains(bleDevice)) {
                MyApplication.this.notPairList.add(bleDevice);
                // Only the first sighting of the saved address triggers a connect.
                if (MyApplication.this.lastBtAddress.equals(bleDevice.getBleAddress())) {
                    MyApplication.this.mBle.stopScan();
                    // Existing links are dropped before connecting, since the options allow only
                    // one connection.
                    if (!Ble.getInstance().getConnectedDevices().isEmpty()) {
                        MyApplication.this.mBle.disconnectAll();
                    }
                    MyApplication.getInstance().connectBle(bleDevice);
                }
            }
        }

        @Override
        public void onStart() {
            super.onStart();
        }

        @Override
        public void onStop() {
            super.onStop();
        }

        @Override
        public void onScanFailed(int errorCode) {
            super.onScanFailed(errorCode);
            Log.e(MyApplication.TAG, "onScanFailed: " + errorCode);
        }
    };

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        LogUtil.e(TAG, "onCreate");
        // The singleton is set before anything else, because callbacks reach this object through
        // getInstance.
        instance = this;
        registerActivityLifecycleCallbacks(this);
        applicationContext = getApplicationContext();
    }

    @Override
    public void onTerminate() {
        LogUtil.d(TAG, "onTerminate");
        super.onTerminate();
        // Disconnects all devices before releasing the BLE library.
        this.mBle.disconnectAll();
        this.mBle.released();
    }

    private void initImagePicker() {
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new ImageLoader() {
            @Override
            public void displayImage(Activity activity, String path, ImageView imageView, int width, int height) {
                // Preview and thumbnail both load the local file path through Glide.
                Glide.with(activity).load(Uri.fromFile(new File(path))).into(imageView);
            }

            @Override
            public void displayImagePreview(Activity activity, String path, ImageView imageView, int width, int height) {
                Glide.with(activity).load(Uri.fromFile(new File(path))).into(imageView);
            }

            @Override
            public void clearMemoryCache() {
            }
        });
        imagePicker.setShowCamera(true);
        imagePicker.setCrop(false);
        imagePicker.setSaveRectangle(true);
        imagePicker.setSelectLimit(1);
        imagePicker.setStyle(CropImageView.Style.RECTANGLE);
        imagePicker.setFocusWidth(600);
        imagePicker.setFocusHeight(600);
        imagePicker.setOutPutX(600);
        imagePicker.setOutPutY(600);
        ImagePicker imagePicker2 = ImagePicker.getInstance();
        imagePicker2.setImageLoader(new GlidePickImageLoader());
        imagePicker2.setShowCamera(true);
        imagePicker2.setCrop(false);
        imagePicker2.setSelectLimit(1);
    }

    public String getTokenId() {
        return this.tokenId;
    }

    public String getPhone() {
        return StorageCustomerInfo.getInfo("phoneNum", applicationContext);
    }

    public void setTokenId(String tokenId) {
        this.tokenId = tokenId;
    }

    public String getRegistrationId() {
        // Falls back to asking JPush when no ID is held yet, such as when initJpush got an empty
        // one before registration finished.
        if (this.registrationId == null || this.registrationId.equals("")) {
            this.registrationId = JPushInterface.getRegistrationID(this);
            getInstance().setRegistrationId(this.registrationId);
        }
        return this.registrationId;
    }

    public void setRegistrationId(String registrationId) {
        this.registrationId = registrationId;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex must be installed here, before onCreate, so that classes in secondary dex files
        // can load.
        MultiDex.install(this);
    }

    /**
     * BLE setup comes before the queue, and the listener is attached to the queue so that device
     * replies reach setData.
     */
    public void init() {
        initBugly();
        initJpush();
        DaoManager.getInstance().init(getApplicationContext());
        FileDownloader.setup(this);
        initImagePicker();
        initBle();
        this.myQueue = new MyQueue();
        this.myQueue.setmRecvDataListener(this.mRecvDataListener);
    }

    private void initJpush() {
        JPushInterface.setDebugMode(true);
        JPushInterface.init(getApplicationContext());
        String registrationID = JPushInterface.getRegistrationID(getApplicationContext());
        getInstance().setRegistrationId(registrationID);
    }

    private void initBugly() {
        Context ctx = getApplicationContext();
        String packageName = ctx.getPackageName();
        String processName = AppUtils.getProcessName(android.os.Process.myPid());
        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(ctx);
        // Upload is enabled for the main process, meaning a process name equal to the package
        // name, and also when the name cannot be read.
        strategy.setUploadProcess(processName == null || processName.equals(packageName));
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
    }

    private void initBle() {
        // Allows one connection at a time, retries a failed connect up to 3 times with a 10000 ms
        // timeout, and scans for 12000 ms. Read and notify use the same characteristic.
        Ble.options().setLogBleEnable(true).setThrowBleException(true).setLogTAG("AndroidBLE").setAutoConnect(false).setIgnoreRepeat(false).setConnectFailedRetryCount(3).setConnectTimeout(10000).setScanPeriod(12000).setMaxConnectNum(1).setUuidService(UUID.fromString("6e400001-b5a3-f393-e0a9-e50e24dcca9e")).setUuidWriteCha(UUID.fromString("6e400002-b5a3-f393-e0a9-e50e24dcca9e")).setUuidReadCha(UUID.fromString("6e400003-b5a3-f393-e0a9-e50e24dcca9e")).setUuidNotifyCha(UUID.fromString("6e400003-b5a3-f393-e0a9-e50e24dcca9e")).setFactory(new BleFactory<BleRssiDevice>() {
            @Override
            public BleRssiDevice create(String address, String name) {
                // The factory makes the library create BleRssiDevice objects for scanned
                // addresses.
                return new BleRssiDevice(address, name);
            }
        }).create(getInstance(), new Ble.InitCallback() {
            @Override
            public void success() {
                BleLog.e(TAG, "蓝牙初始化成功");
                MyApplication.this.mBle = Ble.getInstance();
                MyApplication.this.lastBtAddress = StorageCustomerInfo.getInfo("lastBtAddress", MyApplication.getInstance());
                // A scan runs only when an address was saved by an earlier connection; with none
                // stored, the user must pick a device elsewhere.
                if (MyApplication.this.lastBtAddress != null && MyApplication.this.lastBtAddress.length() > 0) {
                    MyApplication.this.mBle.startScan(MyApplication.this.scanCallback);
                }
            }

            @Override
            public void failed(int failedCode) {
                BleLog.e("MainApplication", "初始化失败：" + failedCode);
            }
        });
    }

    public void connectBle(BleDevice device) {
        // Handles a connect request made before the init success callback has set mBle.
        if (this.mBle == null) {
            this.mBle = Ble.getInstance();
        }
        LogUtil.e(TAG, "连接蓝牙");
        this.mBle.connect(device, this.connectCallback);
    }

    public void getBleSerialNum() {
        LogUtil.i(TAG, "发指令获取蓝牙编号");
        // The flag, set before the query goes out, makes setData treat the next plain reply as
        // the serial number.
        getInstance().isGetSerialNumber = true;
        // The query goes out through BtInstructUtil, and its reply returns through the
        // notification path to setData.
        BtInstructUtil.sendInputInstruct(Constant.GET_SERIAL_NUMBER_INSTRUCT);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
