/*
 * Shows a prompt that the collector is not connected over Bluetooth, with a button that opens
 * DeviceListActivity and closes the dialog. setContentTv keeps the prompt text in promptStr, so it
 * can be called before or after creation and onCreate applies it.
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
import android.widget.TextView;

import com.my.jingtanyun.R;
import com.my.jingtanyun.activity.DeviceListActivity;

public class ConnectDeviceDialog extends Dialog implements View.OnClickListener{
    Context mContext;
    private Button toConnect;
    private TextView prompt_tv;
    private String promptStr = "蓝牙与采集仪未连接";
    public ConnectDeviceDialog(Context context) {
        super(context, R.style.user_dialog);
        this.mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.connect_device_dialog);
        toConnect = findViewById(R.id.toConnect);
        toConnect.setOnClickListener(this);
        prompt_tv = findViewById(R.id.prompt_tv);
        prompt_tv.setText(promptStr);
        // The prompt is registered as a click target, but onClick has no case for its id, so
        // tapping it falls to default and does nothing.
        prompt_tv.setOnClickListener(this);
//        背景透明
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams wl = getWindow().getAttributes();
        this.setCanceledOnTouchOutside(false);
        getWindow().setAttributes(wl);
    }

    /**
     * Before onCreate has bound the view the text is stored, and onCreate shows it.
     */
    public void setContentTv(String content){
        promptStr = content;
        if(prompt_tv!=null){
            prompt_tv.setText(promptStr);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.toConnect:
                Intent intent = new Intent();
                intent.setClass(mContext, DeviceListActivity.class);
                // The activity is started from mContext before dismiss, so the dialog closes as
                // the device list opens. Outside touches cannot close it; only this button or the
                // back key can.
                mContext.startActivity(intent);
                dismiss();
                break;
            default:
                break;
        }
    }
}
