/*
 * Builds the app's storage paths, preferring external locations. Each getter creates the directory
 * before returning it, and the two context getters fall back to internal storage when external
 * storage is unavailable.
 */
package com.my.jingtanyun.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * 应用使用的目录，返回前已创建
 */
public class FileUtils {

    /**
     * 作业数据(CSV)目录：公共 Documents 下的 jingtanyun
     */
    public static String getAppExternalStorageDirectory() {
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS), "jingtanyun");
        // The result of mkdirs is ignored, since it is also false when the directory already
        // exists.
        dir.mkdirs();
        return dir.getPath();
    }

    public static String getAppExternalFilePath(Context context, String type) {
        File dir = context.getExternalFilesDir(type);
        // getExternalFilesDir returns null when external storage is not available.
        if (dir == null) {
            dir = new File(context.getFilesDir(), type);
        }
        dir.mkdirs();
        return dir.getPath();
    }

    public static String getAppExternalCachePath(Context context) {
        File dir = context.getExternalCacheDir();
        if (dir == null) {
            dir = context.getCacheDir();
        }
        dir.mkdirs();
        return dir.getPath();
    }
}
