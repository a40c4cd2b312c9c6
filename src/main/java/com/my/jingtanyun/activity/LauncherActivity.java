/*
 * Entry screen that asks for acceptance of the user agreement until it has been accepted once.
 * Acceptance stores the flag, initialises the application and opens the home screen.
 */
package com.my.jingtanyun.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.my.jingtanyun.MyApplication;
import com.my.jingtanyun.dialog.AgreementDialog;
import com.my.jingtanyun.utils.StorageCustomerInfo;

/**
 * 启动页：首次运行须同意用户协议，之后初始化各SDK并进入首页
 */
public class LauncherActivity extends Activity implements AgreementDialog.AgreementDialogEvent {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Once the flag is stored, later launches skip the dialog and go straight through
        // onAccept.
        if (StorageCustomerInfo.getBooleanInfo("agreement", this)) {
            onAccept();
        } else {
            new AgreementDialog(this, 0, this).show();
        }
    }

    @Override
    public void onAccept() {
        // The app's init runs before the home screen starts. Rejecting closes the app without it.
        StorageCustomerInfo.putInfo(this, "agreement", true);
        MyApplication.getInstance().init();
        startActivity(new Intent(this, HomeNewActivity.class));
        finish();
    }

    @Override
    public void onReject() {
        finish();
    }
}
