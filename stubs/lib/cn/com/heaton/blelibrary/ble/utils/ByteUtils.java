// Stand-in for the Android-BLE library's ByteUtils (hex text for logs).
package cn.com.heaton.blelibrary.ble.utils;

public class ByteUtils {
    public static String toHexString(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02X ", b & 0xFF));
        }
        return sb.toString().trim();
    }
}
