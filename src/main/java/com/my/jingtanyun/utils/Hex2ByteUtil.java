/*
 * Converts between byte arrays and unbroken hex text.
 */
package com.my.jingtanyun.utils;

/**
 * 字节数组与十六进制字符串互转
 */
public class Hex2ByteUtil {
    /** Two upper-case hex digits per byte, no separators. */
    public static String bytesToHexString(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02X", b & 0xFF));
        }
        return sb.toString();
    }

    /**
     * Digits of either case are accepted. "0aFF" gives {10, -1}. With an odd length the last
     * character is dropped, and a non-hex pair throws NumberFormatException.
     */
    public static byte[] hexStringToBytes(String hex) {
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
        }
        return bytes;
    }
}
