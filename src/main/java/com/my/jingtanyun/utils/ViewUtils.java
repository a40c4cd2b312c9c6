package com.my.jingtanyun.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Helpers for the UI. makeToast shows a toast on the main thread from any thread. The class also
 * builds a loading dialog in code, reads the status bar height from the system resources, and
 * closes an activity with a slide-out animation.
 */
public class ViewUtils {

    /**
     * 可在任意线程调用，提示在主线程显示；duration 为毫秒，超过 2000 时显示长提示
     */
    public static void makeToast(final Context context, final String msg, final int duration) {
        // On a background thread myLooper is null or another looper, so the call is reposted to
        // the main thread and runs this method again there.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    makeToast(context, msg, duration);
                }
            });
            return;
        }
        // 1000 gives a short toast and 3000 a long one. Exactly 2000 still counts as short.
        Toast.makeText(context, msg, duration > 2000 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }

    /**
     * 转圈加提示文字的加载框
     */
    public static Dialog createLoadingDialog(Context context, String msg, boolean cancelable) {
        LinearLayout layout = new LinearLayout(context);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        // The 16 dp padding is converted to pixels: at density 2.0 it is 32 px.
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        layout.setPadding(padding, padding, padding, padding);
        layout.addView(new ProgressBar(context));
        TextView textView = new TextView(context);
        textView.setPadding(padding, 0, 0, 0);
        textView.setText(msg);
        layout.addView(textView);

        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(layout);
        dialog.setCancelable(cancelable);
        // Touching outside never dismisses the dialog, even when it is cancelable, so only the
        // back key can cancel it.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    public static int getStatusBarHeight(Context context) {
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when the system has no such dimension, and the height is then
        // reported as 0.
        return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
    }

    /**
     * 返回：关闭当前页面并播放退出动画
     */
    public static void overridePendingTransitionBack(Activity activity) {
        activity.finish();
        // Called after finish so the slide animation applies to the closing page.
        activity.overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
    }
}
