// Stand-in for the Android-BLE library's BleLog: logs when the options enable it.
package cn.com.heaton.blelibrary.ble;

import android.util.Log;

public class BleLog {
    public static void e(String tag, String msg) {
        if (Ble.options().logBleEnable) {
            Log.e(tag, msg);
        }
    }
}
