/*
 * Shows a agreement dialog that cannot be cancelled, with a web page, and reports the user's
 * accept or reject choice through AgreementDialogEvent. The constructor stores the mode, onCreate
 * binds the views and loads the page, and onClick drives the outcome. In mode 0 the page must call
 * the JavaScript bridge before accept works, and the privacy checkbox must also be ticked; in any
 * other mode accept is enabled at once. Mode 1 also hides the policy row and the reject button,
 * leaving only a confirm button.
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
import android.webkit.JavascriptInterface;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.my.jingtanyun.R;
import com.my.jingtanyun.activity.UserWebViewActivity;
import com.my.jingtanyun.viewone.UserWebView;

public class AgreementDialog extends Dialog implements View.OnClickListener {
    Context mContext;
    private Button accept;
    private TextView reject, policy;
    private CheckBox policyCheckBox;
    private UserWebView webView;
    private AgreementDialogEvent agreementDialogEvent;
    /**
     * Selects the mode: 0 enforces read-and-agree and 1 leaves only a confirm button; any other
     * value enables accept but keeps reject and the policy row visible.
     */
    private int type;
    private LinearLayout policyLayout;
    //是否阅读完,由js调用java来改变
    private Boolean isRead = false;

    public AgreementDialog(Context context, int type, AgreementDialogEvent agreementDialogEvent) {
        super(context, R.style.user_dialog);
        this.mContext = context;
        this.type = type;
        this.agreementDialogEvent  = agreementDialogEvent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.agreement_dialog);
        accept = findViewById(R.id.accept);
        accept.setOnClickListener(this);
        reject = findViewById(R.id.reject);
        reject.setOnClickListener(this);
        policyLayout = findViewById(R.id.policy_layout);
        policy = findViewById(R.id.private_policy);
        policy.setOnClickListener(this);
        policyCheckBox = findViewById(R.id.private_policy_checkbox);

        if(type == 1){
            policyLayout.setVisibility(View.GONE);
            reject.setVisibility(View.GONE);
            accept.setText("确定");
        }
        webView = findViewById(R.id.webview);
        if(type == 0){
            // The object is exposed to page scripts under the name "java", so the page signals it
            // has been read by calling java.ready(); only methods marked @JavascriptInterface are
            // reachable from the page.
            webView.addJavascriptInterface(new Object(){
                @JavascriptInterface
                public void ready(){
                    // WebView calls the bridge on its own thread: the button changes on the UI thread.
                    accept.post(new Runnable() {
                        @Override
                        public void run() {
                            accept.setBackgroundResource(R.drawable.button_corners_background_blue_corner_5);
                            isRead = true;
                        }
                    });
                }
            },"java");
        }else {
            // Non-zero modes skip the reading check, so the button gets its active background
            // immediately.
            isRead = true;
            accept.setBackgroundResource(R.drawable.button_corners_background_blue_corner_5);
        }
        webView.loadUrl("http://app.example/webview/index/agreement");
        //        背景透明
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams wl = getWindow().getAttributes();
        this.setCanceledOnTouchOutside(false);
        // With cancel disabled, neither the back key nor an outside touch closes the dialog; only
        // the accept or reject path dismisses it.
        this.setCancelable(false);
        getWindow().setAttributes(wl);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.accept:
                // Only mode 0 checks anything, and the read check runs first, so an unread page
                // shows its toast even when the checkbox is already ticked.
                if(type == 0 ){
                    if(!isRead){
                        Toast.makeText(mContext,"请滑动到底部阅读完用户协议后再进行该操作",Toast.LENGTH_LONG).show();
                        return;
                    }else if(!policyCheckBox.isChecked()){
                        Toast.makeText(mContext,"请阅读隐私政策并勾选同意",Toast.LENGTH_LONG).show();
                        return;
                    }
                }

                agreementDialogEvent.onAccept();
                dismiss();
                break;
            case R.id.reject:
                agreementDialogEvent.onReject();
                dismiss();
                break;
            case R.id.private_policy:
                // Opens the policy page in UserWebViewActivity with title and url extras; the
                // dialog stays open so the user can come back and tick the checkbox.
                Intent intent = new Intent(mContext, UserWebViewActivity.class);
                intent.putExtra("title", "隐私政策");
                intent.putExtra("url", "http://app.example/webview/index/policy");
                this.mContext.startActivity(intent);
                break;
            default:
                break;
        }
    }

    public interface AgreementDialogEvent{
        void onAccept();
        void onReject();
    }
}
