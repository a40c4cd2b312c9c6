/*
 * Shows a page in the X5 WebView from the com.tencent.smtt SDK, with the title and address taken
 * from the intent's "title" and "url" extras. initData() looks up its own views by id, attaches
 * the clients and then loads the url. The progress bar shows the load percent until it reaches 100
 * and is then hidden.
 */
package com.my.jingtanyun.activity;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.my.jingtanyun.R;
import com.my.jingtanyun.base.BaseActivity;
import com.my.jingtanyun.viewone.X5WebView;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * 网页（X5内核）：显示传入的标题并打开传入的地址，如用户协议、隐私政策、帮助文章
 */
public class X5WebViewActivity extends BaseActivity {
    TextView tvTitle;
    ProgressBar progressBar1;
    X5WebView webview;

    @Override
    public int initLayout() {
        return R.layout.activity_x5_web_view;
    }

    @Override
    public void initData() {
        // Views are looked up here rather than bound, so initData() must run after the layout from
        // initLayout() has been set as content.
        tvTitle = findViewById(R.id.tv_title);
        progressBar1 = findViewById(R.id.progressBar1);
        webview = findViewById(R.id.webview);
        tvTitle.setText(getIntent().getStringExtra("title"));
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // A plain WebViewClient keeps link navigation inside this view instead of handing it to an
        // outside browser.
        webview.setWebViewClient(new WebViewClient());
        webview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // At 100 the bar is hidden. Any lower value, for example 65, shows the bar at that
                // percent.
                if (newProgress == 100) {
                    progressBar1.setVisibility(View.GONE);
                } else {
                    progressBar1.setVisibility(View.VISIBLE);
                    progressBar1.setProgress(newProgress);
                }
            }
        });
        webview.loadUrl(getIntent().getStringExtra("url"));
    }
}
