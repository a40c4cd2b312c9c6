/*
 * Subclass of the Tencent X5 SDK WebView whose only constructor takes a context and an attribute
 * set, so layouts can inflate it.
 */
package com.my.jingtanyun.viewone;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.smtt.sdk.WebView;

/**
 * 布局中使用的X5内核WebView
 */
public class X5WebView extends WebView {

    public X5WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
