/*
 * Shows a page in the platform WebView. The title and address come from the launching intent's
 * "title" and "url" extras, and a progress bar tracks loading. initData() dereferences the view
 * fields, which are not assigned in this class, so they must be set before it runs.
 */
package com.my.jingtanyun.activity;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.my.jingtanyun.R;
import com.my.jingtanyun.base.BaseActivity;
import com.my.jingtanyun.viewone.UserWebView;

/**
 * 网页（系统WebView）：显示传入的标题并打开传入的地址
 */
public class UserWebViewActivity extends BaseActivity {
    ImageView ivBack;
    TextView tvTitle;
    TextView tvRight;
    ImageView ivRight;
    ProgressBar progressBar1;
    UserWebView webview;

    @Override
    public int initLayout() {
        return R.layout.activity_user_web_view;
    }

    @Override
    public void initData() {
        // A missing "title" extra gives null, which setText shows as empty text.
        tvTitle.setText(getIntent().getStringExtra("title"));
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        webview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // At 100 the bar is hidden. Any lower value shows it with that percent, for
                // example 40 shows a bar at 40, so a later reload makes it reappear.
                if (newProgress == 100) {
                    progressBar1.setVisibility(View.GONE);
                } else {
                    progressBar1.setVisibility(View.VISIBLE);
                    progressBar1.setProgress(newProgress);
                }
            }
        });
        // The page is loaded only after the progress client is set, so the first progress updates
        // are not lost.
        webview.loadUrl(getIntent().getStringExtra("url"));
    }
}
