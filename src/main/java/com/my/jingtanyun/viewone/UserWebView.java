/*
 * Sets up a system WebView when it is built from a layout.
 */
package com.my.jingtanyun.viewone;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 显示协议等网页的系统WebView：开启js（页面通过js通知已读），链接在本控件内打开
 */
public class UserWebView extends WebView {

    public UserWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        // Lets pages use localStorage and sessionStorage.
        getSettings().setDomStorageEnabled(true);
        setWebViewClient(new WebViewClient());
    }
}
