/*
 * Wraps android.util.Log so that each tag is built from the calling class, method and line, and
 * call sites pass only the message. Six public static switches, one per level, let any code
 * silence a level for the whole process, and the tag prefix is shared the same way.
 */
package com.my.jingtanyun.utils;

import android.text.TextUtils;
import android.util.Log;

public class LogUtils {
	
	public static boolean showI = true;
	public static boolean showD = true;
	public static boolean showV = true;
	public static boolean showW = true;
	public static boolean showE = true;
    public static boolean showWTF = true;

    public static String tagPrefix = "asp";

    private static String generateTag() {
    	// On Android, index 4 skips the frames of the VM stack query, Thread.getStackTrace,
    	// generateTag and the public logging method, and lands on their caller; this holds only
    	// while each public method calls generateTag directly, so adding a wrapper layer would tag
    	// the wrong frame.
    	final StackTraceElement caller = Thread.currentThread().getStackTrace()[4];
        String clsName = caller.getClassName();
        final String callerClazzName = clsName.substring(clsName.lastIndexOf(".") + 1);
        String tag = String.format("%s.%s(L:%d)", callerClazzName, caller.getMethodName(), caller.getLineNumber());
        return TextUtils.isEmpty(tagPrefix) ? tag: tagPrefix + ":" + tag;
	}

    public static void v(final String contents) {
        // The level check comes first, so a silenced level also skips the stack walk.
        if (showV) {
            Log.v(generateTag(), contents);
        }
    }

    public static void v(final String contents, Throwable tr) {
        if (showV) {
            Log.v(generateTag(), contents, tr);
        }
    }

	public static void d(final String contents) {
        if (showD) {
            Log.d(generateTag(), contents);
        }
	}

    public static void d(final String contents, Throwable tr) {
        if (showD) {
            Log.d(generateTag(), contents, tr);
        }
    }

	public static void i(final String contents) {
        if (showI) {
            Log.i(generateTag(), contents);
        }
	}

    public static void i(final String contents, Throwable tr) {
        if (showI) {
            Log.i(generateTag(), contents, tr);
        }
    }

	public static void w(final String contents) {
        if (showW) {
            Log.w(generateTag(), contents);
        }
	}

    public static void w(final String contents, Throwable tr) {
        if (showW) {
            Log.w(generateTag(), contents, tr);
        }
    }

    public static void e(final String contents) {
        if (showE) {
            Log.e(generateTag(), contents);
        }
	}

    public static void e(final String contents, Throwable tr) {
        if (showE) {
            Log.e(generateTag(), contents, tr);
        }
    }

	public static void wtf(final String contents) {
        if (showWTF) {
            Log.wtf(generateTag(), contents);
        }
    }

    public static void wtf(final String contents, Throwable tr) {
        if (showWTF) {
            Log.wtf(generateTag(), contents, tr);
        }
    }
}
