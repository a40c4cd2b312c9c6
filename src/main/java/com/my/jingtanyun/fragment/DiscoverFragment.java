/*
 * Shows a web page inside an embedded browser view and connects the page to native features. The
 * page address has a dark-theme variant that is chosen when the system is in night mode. Loading
 * progress drives a progress bar, and tel: links open the dialer. A file input on the page starts
 * an image picker, and onActivityResult passes the picked image back through the stored upload
 * callback. The back key goes through the page's closeLayer script, and only a "false" reply makes
 * the hosting activity exit.
 */
package com.my.jingtanyun.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.util.Patterns;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.my.jingtanyun.R;
import com.my.jingtanyun.activity.HomeNewActivity;
import com.my.jingtanyun.base.BaseFragment;
import com.my.jingtanyun.utils.LogUtils;
import com.my.jingtanyun.utils.PermissionUtil;
import com.my.jingtanyun.utils.X5WebChomeClient;
import com.my.jingtanyun.viewone.X5WebView;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.io.File;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * Implements the chooser callback interface so that the chrome client built in initData can hand
 * this fragment the page's file-input requests.
 */
public class DiscoverFragment extends BaseFragment implements X5WebChomeClient.OpenFileChooserCallBack {
    public static final String TAG = "DiscoverFragment";

    /**
     * Address of the page to load; it is set only in initData from the night-mode bits at that
     * moment, so a later theme change does not update it.
     */
    public String url;
    @BindView(R.id.progressBar2)
    ProgressBar progressBar2;
    @BindView(R.id.webview)
    X5WebView webview;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        // Binds the annotated view fields to the inflated layout; the returned unbinder is
        // released in onDestroyView.
        unbinder = ButterKnife.bind(this, view);

        return view;
    }

    Unbinder unbinder;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound view fields so the fragment stops holding the destroyed view tree.
        unbinder.unbind();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void initData(View view) {
        // Masks uiMode down to its night bits; only an explicit night-yes value picks the dark
        // page, so an undefined night mode falls back to the light one.
        if ((getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES) {
            url = "http://cloud.vendor.example/webview/index?theme=dark";
        } else {
            url = "http://cloud.vendor.example/webview/index";
        }

        WebSettings webSettings = webview.getSettings();
        webSettings.setJavaScriptEnabled(true);                              //支持js
        webSettings.setDomStorageEnabled(true);
        // Pages cannot open file URLs; image uploads go through the picker started in the chooser
        // callbacks instead.
        webSettings.setAllowFileAccess(false);
        webSettings.setAppCacheEnabled(true);                                       //开启缓存
        webSettings.setSupportZoom(false);
        webSettings.setUseWideViewPort(false);

        // url is loaded as inline HTML only when it fails both the web-URL pattern and URLUtil's
        // check; if either check passes, it is loaded as an address.
        if (!Patterns.WEB_URL.matcher(url).matches() && !URLUtil.isValidUrl(url)) {
            webview.loadData(url, "text/html", "utf-8");
        } else {
            webview.loadUrl(url);
        }

        webview.setWebViewClient(new HelloWebViewClient());
        // The chrome client is given this fragment as its chooser callback, and its progress
        // override shows or hides progressBar2.
        webview.setWebChromeClient(new X5WebChomeClient(this) {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // At 100 the bar hides; any lower value shows it again and sets its progress, so a
                // new navigation brings the bar back.
                if (newProgress == 100) {
                    progressBar2.setVisibility(View.GONE);
                } else {
                    progressBar2.setVisibility(View.VISIBLE);
                    progressBar2.setProgress(newProgress);
                }
            }
        });
    }


    /**
     * Handles tel: links natively; every other URL is passed to the default handling.
     */
    private class HelloWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            LogUtils.i("url=" + url);
            if (url.startsWith("tel:")) {
                try {
                    // Rebuilds the number from the text after the last colon, e.g. "tel:12345"
                    // dials "12345". If the dialer cannot start, the error is only printed and the
                    // link still counts as handled.
                    startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + url.substring(url.lastIndexOf(":") + 1))));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            }
            return super.shouldOverrideUrlLoading(view, url);  // 使用默认的方法
        }
    }


    @Override
    public int initLayout() {
        return R.layout.fragment_discover;
    }

    /**
     * Pending upload callbacks, one for each chooser style; onActivityResult answers each one once
     * and then clears it.
     */
    private ValueCallback<Uri> mUploadMsg;
    public ValueCallback<Uri[]> mUploadMsgForAndroid5;

    @Override
    public void openFileChooserCallBack(ValueCallback<Uri> uploadMsg, String acceptType) {
        mUploadMsg = uploadMsg;
        // If the camera permission check returns false, no picker opens and the callback stays
        // stored.
        boolean acquire = PermissionUtil.CAMERA(context);
        if (!acquire) {
            return;
        }
        // Request code 100 links the picker's result to onActivityResult.
        startActivityForResult(new Intent(context, ImageGridActivity.class), 100);
    }

    @Override
    public boolean openFileChooserCallBackAndroid5(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams
            fileChooserParams) {
        mUploadMsgForAndroid5 = filePathCallback;
        boolean acquire = PermissionUtil.CAMERA(context);
        if (!acquire) {
            // The return value reports whether the picker was launched.
            return false;
        }
        startActivityForResult(new Intent(context, ImageGridActivity.class), 100);
        return true;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results for other request codes are ignored here.
        if (requestCode != 100) return;
        // The page's file input gets the picked image, or null when nothing was picked, so that it
        // can open its chooser again.
        Uri result = null;
        // A pick counts only when the result code is the picker's items code and data is present;
        // the first selected image's path becomes a file URI.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS && data != null) {
            ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
            result = Uri.fromFile(new File(images.get(0).path));
        }
        if (mUploadMsg != null) {
            mUploadMsg.onReceiveValue(result);
            mUploadMsg = null;
        }
        if (mUploadMsgForAndroid5 != null) {
            // The newer callback takes an array, so a single pick is wrapped in a one-element
            // array, and no pick passes null.
            mUploadMsgForAndroid5.onReceiveValue(result == null ? null : new Uri[]{result});
            mUploadMsgForAndroid5 = null;
        }
    }

    @SuppressLint("UseRequireInsteadOfGet")
    @SuppressWarnings("deprecation")
    public void onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            // Asks the page's closeLayer script to run; the reply is the script's return value as
            // a string.
            webview.evaluateJavascript("javascript:closeLayer()", new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String s) {
                    // Only the exact string "false" exits the host activity; any other reply
                    // leaves it running.
                    if (s.equals("false")) {
                        // 不需要再次点击关闭软件，直接返回
                        HomeNewActivity homeActivity = (HomeNewActivity) getActivity();
                        homeActivity.exit();
                    }

                }

            });
        }
    }

}
