/*
 * Checks a required form field and warns the user with a toast when it is blank.
 */
package com.my.jingtanyun.utils;

import android.content.Context;

/**
 * 表单必填项检查
 */
public class CheckOutMessage {

    /**
     * 为空时提示"请输入" + name 并返回 true
     */
    public static boolean isEmpty(Context context, String name, String value) {
        // Text made only of whitespace also counts as not entered.
        if (value == null || value.trim().length() == 0) {
            ViewUtils.makeToast(context, "请输入" + name, 1000);
            return true;
        }
        return false;
    }
}
