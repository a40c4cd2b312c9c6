/*
 * Shows the app's About screen: a back button, a fixed title, the installed version, and two
 * entries that each open X5WebViewActivity with a title and a page address passed as intent
 * extras. Its views and click wiring are filled in by AboutActivity_ViewBinding.
 */
package com.my.jingtanyun.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.my.jingtanyun.R;
import com.my.jingtanyun.base.BaseActivity;
import com.my.jingtanyun.dialog.AgreementDialog;
import com.my.jingtanyun.utils.CommonUtils;

/**
 * 关于软件
 **/
public class AboutActivity extends BaseActivity implements AgreementDialog.AgreementDialogEvent {
    ImageView ivBack;
    TextView tvTitle;

    TextView tvAppVersion;

    /**
     * Receives clicks from the back, agreement and policy views as wired by the binding; any other
     * id falls through the switch and does nothing.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.agreement:  //协议
                Intent intent1 = new Intent(this, X5WebViewActivity.class);
                intent1.putExtra("title", "示例地勘云软件用户协议");
                intent1.putExtra("url", "http://yun.app.example/webview/index/agreement");
                startActivity(intent1);
                break;
            case R.id.policy:  // 隐私政策
                Intent intent = new Intent(this, X5WebViewActivity.class);
                intent.putExtra("title", "隐私政策");
                intent.putExtra("url", "http://yun.app.example/webview/index/policy");
                startActivity(intent);
                break;
        }
    }

    @Override
    public int initLayout() {
        return R.layout.activity_about;
    }

    @Override
    public void initData() {
        ivBack.setVisibility(View.VISIBLE);
        tvTitle.setVisibility(View.VISIBLE);
        tvTitle.setText("关于软件");
        // Prefixes the version name with "V", so version name 1.2.0 shows as V1.2.0.
        tvAppVersion.setText("V" + CommonUtils.getAppVersionName(context));
    }

    @Override
    public void onAccept() {

    }

    @Override
    public void onReject() {

    }
}
