/*
 * Shows a title and description with an ok button while keeping the system bars hidden in
 * immersive sticky mode. hideBottomUIMenu runs before the layout is set and again whenever the
 * system reports a UI visibility change, so bars the user reveals are hidden again. Outside
 * touches do not close the alert; only ok or back does.
 */
package com.my.jingtanyun.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.my.jingtanyun.R;

/**
 * 提示弹窗
 * */
public class UserAlertDialog extends Dialog implements View.OnClickListener{

    private String tip;
    private String desc;

    private TextView tvTitle;
    private TextView tvDesc;
    private Button ok;

    Context mContext;

    /**
     * Both branches end by applying the same combination of hide-navigation, fullscreen, layout
     * and immersive-sticky flags to the window's decor view.
     */
    protected void hideBottomUIMenu() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) { // lower api
            View v = this.getWindow().getDecorView();
            v.setSystemUiVisibility(View.GONE);
            v.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        } else {
            //for new api versions.
            View decorView = getWindow().getDecorView();
            int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            decorView.setSystemUiVisibility(uiOptions);
        }
    }

    public UserAlertDialog(Context context, String tip, String desc){
        super(context, R.style.user_dialog);
        this.mContext = context;
        this.tip = tip;
        this.desc = desc;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hideBottomUIMenu();
        setContentView(R.layout.alert_dialog);

        tvTitle = findViewById(R.id.title);
        tvTitle.setText(tip);
        tvDesc = findViewById(R.id.desc);
        tvDesc.setText(desc);

        ok = findViewById(R.id.ok);
        ok.setOnClickListener(this);

        //dialog背景透明
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Sets navigation hiding alone, replacing the flags applied earlier; the listener below
        // applies the full set again on the next visibility change.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        // Re-applies the flags each time the system reports a change, for example after a swipe
        // brings the bars back.
        getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
            @Override
            public void onSystemUiVisibilityChange(int visibility) {
                hideBottomUIMenu();
            }
        });

        setCanceledOnTouchOutside(false);

        getWindow().setAttributes(lp);
    }

    @Override
    public void onClick(View v) {
        // ok only dismisses; the dialog has no callback for the caller.
        switch (v.getId()) {
            case R.id.ok:
                dismiss();
                break;
        }
    }
}
