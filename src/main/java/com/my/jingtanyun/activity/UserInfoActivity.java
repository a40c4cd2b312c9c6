/*
 * Personal-info screen. It loads the user's mobile, name and company from the server, lets the
 * user save an edited name, and lets the user pick a company from CompanyListActivity to request
 * certification. Both changes go through post(), which shows the loading dialog. On a 200 result
 * code, post() reloads the profile through initUserInfo(), so the screen shows the server's values
 * rather than what was typed.
 */
package com.my.jingtanyun.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.lzy.okgo.model.Response;
import com.my.jingtanyun.R;
import com.my.jingtanyun.base.BaseActivity;
import com.my.jingtanyun.model.Result;
import com.my.jingtanyun.model.UserInfo;
import com.my.jingtanyun.utils.CheckOutMessage;
import com.my.jingtanyun.utils.HttpUrlUtils;
import com.my.jingtanyun.utils.ViewUtils;
import com.my.jingtanyun.utils.okgo.OkClient;

/**
 * 个人信息：姓名修改，选择单位申请认证
 */
public class UserInfoActivity extends BaseActivity {

    /**
     * Tags the CompanyListActivity launch so onActivityResult can tell its reply apart from any
     * other result.
     */
    private static final int companyRequestCode = 102;

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_mobile)
    TextView tvMobile;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.ll_company)
    LinearLayout llCompany;
    @BindView(R.id.tv_company)
    TextView tvCompany;
    @BindView(R.id.bt_save)
    Button btSave;

    @Override
    public int initLayout() {
        return R.layout.activity_user_info;
    }

    @Override
    public void initData() {
        ivBack.setVisibility(View.VISIBLE);
        tvTitle.setText("个人信息");
        // Fetches the profile each time the screen is set up; the mobile, name and company views
        // stay empty until the response arrives.
        initUserInfo();
    }

    @OnClick({R.id.iv_back, R.id.ll_company, R.id.bt_save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_company:
                // The chosen company comes back later in onActivityResult, not here.
                startActivityForResult(new Intent(context, CompanyListActivity.class), companyRequestCode);
                break;
            case R.id.bt_save:
                String name = etName.getText().toString().trim();
                // The name is trimmed first, so a whitespace-only entry counts as empty; when
                // isEmpty reports true nothing is sent.
                if (CheckOutMessage.isEmpty(context, "姓名", name)) {
                    return;
                }
                JSONObject object = new JSONObject();
                object.put("name", name);
                post(HttpUrlUtils.edit_user_info, object);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a confirmed pick that carries data is handled; leaving the company list with back
        // gives a cancelled result and sends nothing.
        if (requestCode == companyRequestCode && resultCode == RESULT_OK && data != null) {
            JSONObject object = new JSONObject();
            // A reply without an "id" extra sends companyId 0.
            object.put("companyId", data.getIntExtra("id", 0));
            post(HttpUrlUtils.company_authentication, object);
        }
    }

    private void initUserInfo() {
        // The request body is an empty JSON object.
        OkClient.getInstance().post(HttpUrlUtils.get_user_info_url, new JSONObject(), new OkClient.EntityCallBack<Result<UserInfo>, UserInfo>(context, UserInfo.class) {
            @Override
            public void onSuccess(Response<Result<UserInfo>> response) {
                super.onSuccess(response);
                Result<UserInfo> result = response.body();
                // A missing body ends here without any message to the user.
                if (result == null) {
                    return;
                }
                // Only a 200 code with non-null data fills the views; any other outcome shows the
                // server's msg as a toast.
                if (result.getCode() == HttpUrlUtils.HTTP_200 && result.getData() != null) {
                    UserInfo userInfo = result.getData();
                    tvMobile.setText(userInfo.getMobile());
                    etName.setText(userInfo.getName());
                    tvCompany.setText(userInfo.getCompany());
                } else {
                    ViewUtils.makeToast(context, result.getMsg(), 500);
                }
            }
        });
    }

    /**
     * 修改信息或单位认证，成功后重新加载
     */
    private void post(String url, JSONObject object) {
        // Shown before the request. onError and onSuccess both dismiss it, so it is hidden once
        // the request finishes either way.
        loadingDialog.show();
        OkClient.getInstance().post(url, object, new OkClient.EntityCallBack<Result<Object>, Object>(context, Object.class) {
            @Override
            public void onError(Response<Result<Object>> response) {
                super.onError(response);
                loadingDialog.dismiss();
            }

            @Override
            public void onSuccess(Response<Result<Object>> response) {
                super.onSuccess(response);
                loadingDialog.dismiss();
                Result<Object> result = response.body();
                // The dialog is already dismissed, so an empty body just returns without a toast.
                if (result == null) {
                    return;
                }
                // On success the profile is fetched again so the saved name or new company
                // appears. The toast below shows the server's message for success and failure
                // alike.
                if (result.getCode() == HttpUrlUtils.HTTP_200) {
                    initUserInfo();
                }
                ViewUtils.makeToast(context, result.getMsg(), 500);
            }
        });
    }
}
