/*
 * Resets a password using an SMS code. Tapping the code label checks the phone number and asks the
 * server to send a code. On success, a one-second Timer counts down from 60 to 0 through the
 * main-thread handler, and the label text acts as the state that blocks resending until the
 * countdown ends. Tapping confirm checks all four fields locally and sends the phone, the hashed
 * password and the code. On success it stores the phone and returns it to the caller with
 * RESULT_OK before closing.
 */
package com.my.jingtanyun.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.lzy.okgo.model.Response;
import com.my.jingtanyun.R;
import com.my.jingtanyun.base.BaseActivity;
import com.my.jingtanyun.model.Result;
import com.my.jingtanyun.utils.CheckOutMessage;
import com.my.jingtanyun.utils.CommonUtils;
import com.my.jingtanyun.utils.HttpUrlUtils;
import com.my.jingtanyun.utils.StorageCustomerInfo;
import com.my.jingtanyun.utils.ViewUtils;
import com.my.jingtanyun.utils.okgo.OkClient;

import java.util.Timer;
import java.util.TimerTask;

public class ForgetPassNewActivity extends BaseActivity {


    /**
     * These fields are filled from the listed ids by ButterKnife.bind in onCreate.
     */
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.et_repassword)
    EditText etRepassword;
    @BindView(R.id.bt_determine)
    Button btDetermine;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_get_code)
    TextView tvGetCode;

    /**
     * A new timer is created for each successful code request. It is cancelled when the count
     * reaches 0 or in onDestroy.
     */
    private Timer timer;
    /**
     * Reset to 60 each time a countdown starts and decremented once per tick on the main thread.
     */
    private int time = 60;//验证码倒计时时间

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public void initData() {
        tvTitle.setText("忘记密码");
    }

    @Override
    public int initLayout() {
        return R.layout.activity_new_forgetpass;
    }

    /**
     * One handler for the three clickable views listed in the annotation.
     */
    @OnClick({R.id.bt_determine, R.id.iv_back, R.id.tv_get_code})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_determine:
                //重置密码
                String password = etPassword.getText().toString();
                String repassword = etRepassword.getText().toString();
                final String phoneNum = etPhone.getText().toString();
                String code = etCode.getText().toString();
                // The checks run in order, and the first failure shows its message and stops.
                // First come empty checks for phone, password, confirmation and code; then the
                // code must be exactly 6 characters, the password 6 to 14 characters inclusive,
                // and the two password entries must match. Values are not trimmed.
                if (CheckOutMessage.isEmpty(context, "手机号", phoneNum)) {
                    return;
                }
                if (CheckOutMessage.isEmpty(context, "密码", password)) {
                    return;
                }
                if (CheckOutMessage.isEmpty(context, "确认密码", repassword)) {
                    return;
                }
                if (CheckOutMessage.isEmpty(context, "验证码", code)) {
                    return;
                }
                if (code.length() != 6) {
                    ViewUtils.makeToast(context, "验证码错误", 1000);
                    return;
                }
                if (password.length() < 6 || password.length() > 14) {
                    ViewUtils.makeToast(context, "请输入6至14位密码", 1000);
                    return;
                }
                if (!password.equals(repassword)) {
                    ViewUtils.makeToast(context, "两次新密码输入不一致", 1000);
                    return;
                }

                // The dialog is dismissed in both callbacks, so it closes whether the request
                // succeeds or fails.
                loadingDialog.show();
                JSONObject object = new JSONObject();
                object.put("mobile", phoneNum);
                // The password goes through CommonUtils.Md5 before it is put into the body; the
                // typed text itself is not sent.
                object.put("password", CommonUtils.Md5(password));
                object.put("code", code);

                OkClient.getInstance().post("http://cloud-server.example:80/api/User/resetPassword", object, new OkClient.EntityCallBack<Result<String>, String>(context, String.class) {
                    @Override
                    public void onError(Response<Result<String>> response) {
                        super.onError(response);
                        loadingDialog.dismiss();
                    }

                    @Override
                    public void onSuccess(Response<Result<String>> response) {
                        final Result<String> result = response.body();
                        loadingDialog.dismiss();
                        if (result == null) {
                            return;
                        }
                        if (result.getCode() == HttpUrlUtils.HTTP_200) {
                            ViewUtils.makeToast(context, "重置密码成功", 500);
                            // Saves the phone under the key phoneNum and hands it back through the
                            // result intent, so the caller can prefill it.
                            StorageCustomerInfo.putInfo(context, "phoneNum", phoneNum);
                            Intent intent = new Intent();
                            intent.putExtra("phone", phoneNum);
                            //设置返回数据
                            setResult(RESULT_OK, intent);
                            //关掉Activity
                            finish();
                        } else {
                            ViewUtils.makeToast(context, result.getMsg(), 500);
                        }
                    }
                });
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_get_code:
                //发送验证码
                if ("发送验证码".equals(tvGetCode.getText().toString())) {
                    String phone = etPhone.getText().toString();
                    if (CheckOutMessage.isEmpty(context, "手机号", phone)) {
                        return;
                    }
                    if (!CommonUtils.isCorrectPhone(context, phone)) {
                        return;
                    }
                    // Clears any earlier code before a new one is requested.
                    etCode.setText("");
                    sendCheckCode(phone);
                }
                break;
            default:
                break;
        }
    }

    //发送验证码
    private void sendCheckCode(String phone) {
        // The countdown starts only after the server reports 200, so a failed send leaves the
        // label unchanged and allows an immediate retry.
        loadingDialog.show();
        JSONObject object = new JSONObject();
        object.put("mobile", phone);

        OkClient.getInstance().post("http://cloud-server.example:80/api/User/sendSms", object, new OkClient.EntityCallBack<Result<String>, String>(context, String.class) {
            @Override
            public void onError(Response<Result<String>> response) {
                super.onError(response);
                loadingDialog.dismiss();
            }

            @Override
            public void onSuccess(Response<Result<String>> response) {
                final Result<String> result = response.body();
                loadingDialog.dismiss();
                if (result == null) {
                    return;
                }
                if (result.getCode() == HttpUrlUtils.HTTP_200) {
                    ViewUtils.makeToast(context, "验证码已发送，请注意查收", 500);
                    time();
                } else {
                    ViewUtils.makeToast(context, result.getMsg(), 500);
                }
            }
        });
    }

    void time() {
        // Each start creates a new Timer. Its task runs once straight away and then every 1000 ms
        // on the timer's own thread.
        timer = new Timer();
        this.time = 60;
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                timing();
            }
        };
        timer.schedule(task, 0, 1000);
    }

    void timing() {
        // The timer thread must not touch views, so each tick only sends a what=1 message to
        // handler, which runs on the main thread.
        Message msg = Message.obtain();
        msg.what = 1;
        handler.sendMessage(msg);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops any further ticks once the screen is gone. timer is null if no code was ever sent.
        if (timer != null) {
            timer.cancel();
        }
    }

    /**
     * Handler() with no Looper argument uses the looper of the thread that creates it, which is
     * the main thread because this field is set while the activity is constructed.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                // Trace: the ticks at 0 s through 59 s show 60 down to 1 and decrement the count.
                // The tick at 60 s finds 0, cancels the timer and restores the send label, which
                // allows sending again.
                if (time == 0) {
                    timer.cancel();
                    tvGetCode.setText("发送验证码");
                } else {
                    tvGetCode.setText(time + "秒后可重发");
                    time--;
                }
            }
        }
    };
}
