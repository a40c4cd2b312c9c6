/*
 * Displays a message with a single finish button. Tapping it calls the optional OnChickInterface
 * callback and then dismisses, so callers can run follow-up work on confirmation.
 */
package com.my.jingtanyun.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.my.jingtanyun.R;

/**
 * 提示用户弹窗
 */
public class ReminderDialog extends Dialog implements View.OnClickListener {
    Context mContext;

    private String title;

    private Button finish;
    private TextView tvTitle;

    /**
     * Called once per finish tap, before the dialog is dismissed.
     */
    public interface OnChickInterface {
        void onConfirm();
    }

    public OnChickInterface mOnChickInterface;
    
    /**
     * Without a callback, finish only closes the dialog.
     */
    public ReminderDialog(Context context, String title) {
        super(context, R.style.user_dialog);
        this.mContext = context;
        this.title = title;
    }

    public ReminderDialog(Context context, String title, OnChickInterface conf) {
        super(context, R.style.user_dialog);
        this.mContext = context;
        this.title = title;
        mOnChickInterface = conf;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.reminder_dialog);

        tvTitle = findViewById(R.id.title);
        tvTitle.setText(title);
        finish = findViewById(R.id.finish);
        finish.setOnClickListener(this);

        //dialog背景透明
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        WindowManager.LayoutParams lp = getWindow().getAttributes();

        getWindow().setAttributes(lp);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.finish:
                // Null when the dialog was built with the two-argument constructor, hence the
                // check.
                if (mOnChickInterface != null) {
                    mOnChickInterface.onConfirm();
                }
                dismiss();
                break;
        }
    }
}
