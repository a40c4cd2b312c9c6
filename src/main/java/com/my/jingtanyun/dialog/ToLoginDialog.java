/*
 * Shows a prompt whose single button opens LoginNewActivity, using the context given to the
 * constructor, and then closes the prompt. No cancel settings are changed here, so back can still
 * close the prompt without opening the login screen.
 */
package com.my.jingtanyun.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import com.my.jingtanyun.R;
import com.my.jingtanyun.activity.LoginNewActivity;

/**
 * 前往登录弹窗
 * */
public class ToLoginDialog extends Dialog implements View.OnClickListener{

    private Button toLogin;

    Context mContext;

    public ToLoginDialog(Context context){
        super(context, R.style.user_dialog);
        this.mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.to_login_dialog);

        toLogin = findViewById(R.id.to_login);
        toLogin.setOnClickListener(this);

        //dialog背景透明
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        WindowManager.LayoutParams lp = getWindow().getAttributes();

        getWindow().setAttributes(lp);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.to_login:
                Intent intent = new Intent();
                // An explicit intent naming the login activity; dismiss follows so the prompt does
                // not stay on screen behind it.
                intent.setClass(mContext, LoginNewActivity.class);
                mContext.startActivity(intent);

                dismiss();
                break;
        }
    }
}
