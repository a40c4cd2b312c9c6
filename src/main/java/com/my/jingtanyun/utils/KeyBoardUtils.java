/*
 * Static helpers that show, hide or flip the soft keyboard, each fetching the InputMethodManager
 * from the given view's context and doing nothing when that service is not returned.
 */
package com.my.jingtanyun.utils;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * KeyBoard相关操作类
 * 软键盘操作
 */
public class KeyBoardUtils {

    /**
     * 软键盘展示
     *
     * @param view 获取焦点，弹出软键盘
     */
    public static void showKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // showSoftInput only acts for a view that has input focus, so focus is requested
            // first.
            view.requestFocus();
            imm.showSoftInput(view, 0);
        }
    }

    /**
     * 软键盘隐藏
     *
     * @param view 获取焦点并且在编辑状态
     */
    public static void hideKeyboard(View view) {

        InputMethodManager imm = (InputMethodManager) view.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // This goes through the view's window token, so a view that is not yet attached to a
            // window has nothing to hide from.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);//隐藏键盘
        }
    }

    /**
     * 软键盘状态切换
     *
     * @param view 获取焦点，若是有软键盘则取消，对于隐藏的软键盘则展示出来
     */
    public static void toggleSoftInput(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Here the view only serves to reach the service; the toggle acts on whatever input is
            // current.
            imm.toggleSoftInput(0, 0);//切换软键盘
        }
    }
}
