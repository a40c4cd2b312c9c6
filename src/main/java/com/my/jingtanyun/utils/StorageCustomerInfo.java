/*
 * Wraps one private SharedPreferences file holding string, boolean and int values. Writes go
 * through apply, while clearKey uses commit so that it can report success.
 */
package com.my.jingtanyun.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 本地保存的用户信息与设置(SharedPreferences)。
 * 写入及 getIntInfo 为 (context, key, ...)，其余读取与删除为 (key, context)。
 */
public class StorageCustomerInfo {

    private static final String NAME = "customer_info";

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static void putInfo(Context context, String key, String value) {
        // apply writes to disk in the background and returns at once.
        preferences(context).edit().putString(key, value).apply();
    }

    public static void putInfo(Context context, String key, boolean value) {
        preferences(context).edit().putBoolean(key, value).apply();
    }

    public static void putInfo(Context context, String key, int value) {
        preferences(context).edit().putInt(key, value).apply();
    }

    /**
     * 未保存时为 ""
     */
    public static String getInfo(String key, Context context) {
        // Reading a key that was stored with another type, for example through the int putInfo,
        // throws ClassCastException.
        return preferences(context).getString(key, "");
    }

    public static int getIntInfo(Context context, String key, int defValue) {
        return preferences(context).getInt(key, defValue);
    }

    /**
     * 未保存时为 false
     */
    public static Boolean getBooleanInfo(String key, Context context) {
        return preferences(context).getBoolean(key, false);
    }

    public static void removeKey(String key, Context context) {
        preferences(context).edit().remove(key).apply();
    }

    /**
     * 清除全部，成功时为 true
     */
    public static boolean clearKey(Context context) {
        // commit writes synchronously, which is what lets it return whether the write succeeded.
        return preferences(context).edit().clear().commit();
    }
}
