/*
 * Reads the current process name from the kernel's proc file for a pid, and reads the app's own
 * version code and name from the package manager. Both version getters share one lookup helper and
 * fall back to a default when it fails.
 */
package com.my.jingtanyun.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

/**
 * 应用及进程信息
 */
public class AppUtils {

    /**
     * 进程名，读取失败时为 null
     */
    public static String getProcessName(int pid) {
        // The cmdline file holds the process's argument list, so its first entry is the process
        // name; any failure to open or read it yields null.
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/" + pid + "/cmdline"))) {
            String processName = reader.readLine();
            // cmdline ends in NUL characters, which trim removes
            return processName == null ? null : processName.trim();
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * 版本号(versionCode)
     */
    public static int packageCode(Context context) {
        PackageInfo info = packageInfo(context);
        // Gives 0 when the package info lookup failed.
        return info == null ? 0 : info.versionCode;
    }

    /**
     * 版本名(versionName)，如 1.1.35
     */
    public static String versionName(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null ? "" : info.versionName;
    }

    private static PackageInfo packageInfo(Context context) {
        try {
            // Flag 0 asks for no extra package details, since only the version fields are read.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
