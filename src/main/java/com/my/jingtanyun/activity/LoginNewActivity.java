/*
 * Logs in with phone and password. On a 200 reply it stores the token, remembers the credentials
 * for refilling the form, keeps a per-phone entry in the local account table and applies the
 * server's settings. The screen then closes when the server's app version code is not newer than
 * the installed one.
 */
package com.my.jingtanyun.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.lzy.okgo.model.Response;
import com.my.jingtanyun.MyApplication;
import com.my.jingtanyun.R;
import com.my.jingtanyun.base.BaseActivity;
import com.my.jingtanyun.database.DaoUtilsStore;
import com.my.jingtanyun.model.Account;
import com.my.jingtanyun.model.LastAppVersionInfo;
import com.my.jingtanyun.model.LoginInfo;
import com.my.jingtanyun.model.Result;
import com.my.jingtanyun.utils.AppUtils;
import com.my.jingtanyun.utils.CheckOutMessage;
import com.my.jingtanyun.utils.CommonUtils;
import com.my.jingtanyun.utils.HttpUrlUtils;
import com.my.jingtanyun.utils.StorageCustomerInfo;
import com.my.jingtanyun.utils.StringUtil;
import com.my.jingtanyun.utils.ViewUtils;
import com.my.jingtanyun.utils.okgo.OkClient;

import java.util.List;

/**
 * 登录：手机号+密码，成功后保存账号并恢复云端的设置项
 */
public class LoginNewActivity extends BaseActivity {

    /**
     * Request code that links the forgot-password result back to onActivityResult.
     */
    private static final int forgetPassRequestCode = 101;

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.bt_login)
    Button btLogin;
    @BindView(R.id.tv_forget_pass)
    TextView tvForgetPass;

    @Override
    public int initLayout() {
        return R.layout.activity_login_new;
    }

    @Override
    public void initData() {
        ivBack.setVisibility(View.VISIBLE);
        tvTitle.setText("登录");
        // Refills the form from the last successful login.
        etPhone.setText(StorageCustomerInfo.getInfo("phoneNum", context));
        etPassword.setText(StorageCustomerInfo.getInfo("passwd", context));
    }

    @OnClick({R.id.iv_back, R.id.bt_login, R.id.tv_forget_pass})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.bt_login:
                String phone = etPhone.getText().toString().trim();
                // The password is not trimmed, unlike the phone number, so spaces count.
                String password = etPassword.getText().toString();
                if (CheckOutMessage.isEmpty(context, "手机号", phone)) {
                    return;
                }
                if (CheckOutMessage.isEmpty(context, "密码", password)) {
                    return;
                }
                loadLoginData(phone, password);
                break;
            case R.id.tv_forget_pass:
                startActivityForResult(new Intent(context, ForgetPassNewActivity.class), forgetPassRequestCode);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After a password reset, the returned phone is filled in and the old password is cleared.
        if (requestCode == forgetPassRequestCode && resultCode == RESULT_OK && data != null) {
            etPhone.setText(data.getStringExtra("phone"));
            etPassword.setText("");
        }
    }

    private void loadLoginData(final String phone, final String password) {
        // The loading dialog is dismissed in both onSuccess and onError.
        loadingDialog.show();

        JSONObject params = new JSONObject();
        params.put("username", phone);
        // The password is sent as an MD5 hash together with the push registration id and the
        // package code.
        params.put("password", CommonUtils.Md5(password));
        params.put("clientId", MyApplication.getInstance().getRegistrationId());
        params.put("system", 0);
        params.put("code", AppUtils.packageCode(context));
        OkClient.getInstance().post("http://yun.app.example:80/api/User/login", params, new OkClient.EntityCallBack<Result<LoginInfo>, LoginInfo>(context, LoginInfo.class) {
            @Override
            public void onSuccess(Response<Result<LoginInfo>> response) {
                loadingDialog.dismiss();
                Result<LoginInfo> bean = response.body();

                if (bean == null) return;

                if (bean.getCode() == HttpUrlUtils.HTTP_200) {
                    LoginInfo model = bean.getData();
                    if (model == null) {
                        ViewUtils.makeToast(context, "数据为空", 500);
                        return;
                    }
                    LastAppVersionInfo lastAppVersionInfo = model.getLastAppVersionInfo();
                    // An empty token leaves the current one unchanged.
                    if (!StringUtil.isEmpty(model.getToken())) {
                        MyApplication.getInstance().setTokenId(model.getToken());
                    }

                    StorageCustomerInfo.putInfo(context, "phoneNum", phone);
                    // The typed password, not its hash, is stored so initData can refill the
                    // field.
                    StorageCustomerInfo.putInfo(context, "passwd", password);
                    saveAccount(phone, password);

                    //设置本地设置项
                    AccountManagerActivity.applySetting(model.getSetting());

                    //判断是否已经是最新的APP版本
                    if (lastAppVersionInfo.getCode() <= Integer.parseInt(AppUtils.versionName(context).replace(".", ""))) {
                        finish();
                    }
                }
                // The server message is shown for every code, including after finish on success.
                ViewUtils.makeToast(context, bean.getMsg(), 500);
            }

            @Override
            public void onError(Response<Result<LoginInfo>> response) {
                super.onError(response);
                loadingDialog.dismiss();
            }
        });
    }

    /**
     * 保存到本机账号列表（账号管理中切换登录），同一账号只留一条
     */
    private void saveAccount(String phone, String password) {
        List<Account> accounts = DaoUtilsStore.getInstance().getAccountDaoUtils().queryByNativeSql("where ACCOUNT = ?", new String[]{phone});
        if (accounts.isEmpty()) {
            DaoUtilsStore.getInstance().getAccountDaoUtils().insert(new Account(null, phone, password));
        } else {
            accounts.get(0).setPassword(password);
            DaoUtilsStore.getInstance().getAccountDaoUtils().update(accounts.get(0));
        }
    }
}
