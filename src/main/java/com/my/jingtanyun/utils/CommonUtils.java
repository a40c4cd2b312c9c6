/*
 * Small helpers: an MD5 hex digest, a guard that rejects double taps, a seconds difference between
 * two dates, and a phone number check that shows a toast.
 */
package com.my.jingtanyun.utils;

import android.content.Context;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Date;

public class CommonUtils {

    /**
     * Shared by every caller, so a fast tap anywhere blocks the next tap everywhere for 500 ms.
     */
    private static long lastClickTime;

    /**
     * 32 位小写十六进制 MD5
     */
    public static String Md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xff keeps negative bytes at two digits: byte -1 gives "ff", not a
                // sign-extended value.
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5, so this wraps an exception that should not
            // occur.
            throw new IllegalStateException(e);
        }
    }

    /**
     * 距上次点击不到 500 毫秒时为 true
     */
    public static boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        if (time - lastClickTime < 500) {
            return true;
        }
        // The time is only updated on an accepted tap, so rapid taps stay blocked until 500 ms
        // after the last accepted one.
        lastClickTime = time;
        return false;
    }

    /**
     * 相差的秒数
     */
    public static long calDateDifferent(Date start, Date end) {
        // Integer division truncates: 1999 ms gives 1. The result is negative when end is before
        // start.
        return (end.getTime() - start.getTime()) / 1000;
    }

    /**
     * 不是 11 位 1 开头的手机号时提示并返回 false
     */
    public static boolean isCorrectPhone(Context context, String phone) {
        // The whole string must match, so "13800000000" passes and "+8613800000000" fails.
        if (phone != null && phone.matches("1\\d{10}")) {
            return true;
        }
        ViewUtils.makeToast(context, "请输入正确的手机号", 1000);
        return false;
    }

    public static String getAppVersionName(Context context) {
        return AppUtils.versionName(context);
    }
}
