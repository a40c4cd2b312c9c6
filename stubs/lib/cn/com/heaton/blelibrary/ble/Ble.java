// Stand-in for the Android-BLE library's Ble: scans for, connects to and talks with the probe device stand-in (stubs.device.ProbeDevice) instead of Android's Bluetooth stack.
package cn.com.heaton.blelibrary.ble;

import android.bluetooth.BluetoothGattCharacteristic;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import cn.com.heaton.blelibrary.ble.callback.BleConnectCallback;
import cn.com.heaton.blelibrary.ble.callback.BleNotifyCallback;
import cn.com.heaton.blelibrary.ble.callback.BleScanCallback;
import cn.com.heaton.blelibrary.ble.model.BleDevice;
import cn.com.heaton.blelibrary.ble.model.BleFactory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

import stubs.device.ProbeDevice;

/**
 * Every callback runs later on the main thread, as the real stack delivers them; methods may be
 * called from any thread. Replies reach the notify callback in chunks of at most 20 bytes.
 */
public final class Ble<T extends BleDevice> {
    private static final int MAX_NOTIFY_BYTES = 20;
    /** Error code handed to onConnectFailed when no device answers at the address. */
    private static final int CONNECT_FAILED = 2031;
    private static final Options OPTIONS = new Options();
    private static final Ble<BleDevice> INSTANCE = new Ble<>();

    private Handler handler;
    private final Map<String, T> devices = new HashMap<>();
    private final List<T> connected = new CopyOnWriteArrayList<>();
    private final Map<T, BleConnectCallback<T>> connectCallbacks = new HashMap<>();
    private final Map<T, BleNotifyCallback<T>> notifyCallbacks = new HashMap<>();
    private BleScanCallback<T> scanCallback;
    private final Runnable scanTimeout = this::stopScan;

    public interface InitCallback {
        void success();

        void failed(int failedCode);
    }

    public static Options options() {
        return OPTIONS;
    }

    @SuppressWarnings("unchecked")
    public static <T extends BleDevice> Ble<T> getInstance() {
        return (Ble<T>) INSTANCE;
    }

    private synchronized Handler handler() {
        if (handler == null || handler.getLooper() != Looper.getMainLooper()) {
            handler = new Handler(Looper.getMainLooper());
        }
        return handler;
    }

    private void post(Runnable task) {
        handler().post(task);
    }

    public List<T> getConnectedDevices() {
        return new ArrayList<>(connected);
    }

    /** Reports each device in range once, then stops after the scan period. */
    public void startScan(final BleScanCallback<T> callback) {
        stopScan();
        scanCallback = callback;
        post(callback::onStart);
        final ProbeDevice probe = ProbeDevice.get();
        post(() -> {
            if (scanCallback == callback) {
                callback.onLeScan(device(probe.address, probe.name), probe.rssi, probe.advertisement());
            }
        });
        handler().postDelayed(scanTimeout, OPTIONS.scanPeriod);
    }

    public void stopScan() {
        final BleScanCallback<T> callback = scanCallback;
        if (callback != null) {
            scanCallback = null;
            handler().removeCallbacks(scanTimeout);
            post(callback::onStop);
        }
    }

    @SuppressWarnings("unchecked")
    private synchronized T device(String address, String name) {
        T device = devices.get(address);
        if (device == null) {
            device = (T) OPTIONS.factory.create(address, name);
            devices.put(address, device);
        }
        return device;
    }

    public void connect(final T device, final BleConnectCallback<T> callback) {
        if (connected.size() >= OPTIONS.maxConnectNum || !device.isDisconnected()) {
            post(() -> callback.onConnectFailed(device, CONNECT_FAILED));
            return;
        }
        connectCallbacks.put(device, callback);
        device.setConnectionState(BleDevice.CONNECTING);
        post(() -> callback.onConnectionChanged(device));
        if (!ProbeDevice.get().address.equals(device.getBleAddress())) {
            handler().postDelayed(() -> {
                device.setConnectionState(BleDevice.DISCONNECT);
                callback.onConnectFailed(device, CONNECT_FAILED);
            }, OPTIONS.connectTimeout);
            return;
        }
        post(() -> {
            if (!device.isConnecting()) {
                return;
            }
            device.setConnectionState(BleDevice.CONNECTED);
            connected.add(device);
            callback.onConnectionChanged(device);
            callback.onServicesDiscovered(device, null);
            callback.onReady(device);
        });
    }

    public void disconnectAll() {
        for (final T device : connected) {
            connected.remove(device);
            notifyCallbacks.remove(device);
            device.setConnectionState(BleDevice.DISCONNECT);
            final BleConnectCallback<T> callback = connectCallbacks.remove(device);
            if (callback != null) {
                post(() -> callback.onConnectionChanged(device));
            }
        }
    }

    /** Drops every connection, callback and known device without reporting them. */
    public void released() {
        stopScan();
        for (T device : connected) {
            device.setConnectionState(BleDevice.DISCONNECT);
        }
        connected.clear();
        connectCallbacks.clear();
        notifyCallbacks.clear();
        synchronized (this) {
            devices.clear();
        }
    }

    public void enableNotify(final T device, boolean enable, final BleNotifyCallback<T> callback) {
        if (!connected.contains(device)) {
            return;
        }
        if (!enable) {
            notifyCallbacks.remove(device);
            return;
        }
        notifyCallbacks.put(device, callback);
        post(() -> callback.onNotifySuccess(device));
    }

    /** Writes to the device's write characteristic; its reply comes back as notifications. */
    public boolean write(final T device, final byte[] data) {
        if (!connected.contains(device)) {
            return false;
        }
        post(() -> {
            byte[] reply = ProbeDevice.get().answer(data);
            BleNotifyCallback<T> callback = notifyCallbacks.get(device);
            if (reply == null || callback == null) {
                return;
            }
            for (int i = 0; i < reply.length; i += MAX_NOTIFY_BYTES) {
                BluetoothGattCharacteristic characteristic = new BluetoothGattCharacteristic(OPTIONS.uuidNotifyCha,
                        BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ);
                characteristic.setValue(Arrays.copyOfRange(reply, i, Math.min(reply.length, i + MAX_NOTIFY_BYTES)));
                callback.onChanged(device, characteristic);
            }
        });
        return true;
    }

    /** The options builder; settings with nothing to model here (no real radio) are accepted and ignored. */
    public static final class Options {
        boolean logBleEnable;
        long connectTimeout = 10000;
        long scanPeriod = 10000;
        int maxConnectNum = 7;
        UUID uuidNotifyCha;
        BleFactory factory;

        public Options setLogBleEnable(boolean logBleEnable) {
            this.logBleEnable = logBleEnable;
            return this;
        }

        public Options setThrowBleException(boolean throwBleException) {
            return this;
        }

        public Options setLogTAG(String logTAG) {
            return this;
        }

        public Options setAutoConnect(boolean autoConnect) {
            return this;
        }

        public Options setIgnoreRepeat(boolean ignoreRepeat) {
            return this;
        }

        public Options setConnectFailedRetryCount(int connectFailedRetryCount) {
            return this;
        }

        public Options setConnectTimeout(long connectTimeout) {
            this.connectTimeout = connectTimeout;
            return this;
        }

        public Options setScanPeriod(long scanPeriod) {
            this.scanPeriod = scanPeriod;
            return this;
        }

        public Options setMaxConnectNum(int maxConnectNum) {
            this.maxConnectNum = maxConnectNum;
            return this;
        }

        public Options setUuidService(UUID uuidService) {
            return this;
        }

        public Options setUuidWriteCha(UUID uuidWriteCha) {
            return this;
        }

        public Options setUuidReadCha(UUID uuidReadCha) {
            return this;
        }

        public Options setUuidNotifyCha(UUID uuidNotifyCha) {
            this.uuidNotifyCha = uuidNotifyCha;
            return this;
        }

        public Options setFactory(BleFactory factory) {
            this.factory = factory;
            return this;
        }

        public <T extends BleDevice> Ble<T> create(Context context, InitCallback callback) {
            // Reports success at once and ignores the context, whereas the library's create can
            // call failed instead, for example when the phone does not support Bluetooth LE.
            callback.success();
            return getInstance();
        }
    }
}
