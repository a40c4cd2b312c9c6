/*
 * Lists saved accounts from the local database and lets the user select, delete or log in with
 * one, or log out the current session. Rows come from the account DAO into mList, which the
 * adapter displays. The adapter's selected position tracks at most one flagged row, and delete and
 * login requests come back through the ActionEvent callbacks. Logging in posts the chosen
 * credentials to the server; on success it saves the token and credentials and overwrites local
 * settings through applySetting.
 */
package com.my.jingtanyun.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.kproduce.roundcorners.RoundButton;
import com.lzy.okgo.model.Response;
import com.my.jingtanyun.MyApplication;
import com.my.jingtanyun.R;
import com.my.jingtanyun.adapter.AccountListAdapter;
import com.my.jingtanyun.base.BaseActivity;
import com.my.jingtanyun.database.DaoUtilsStore;
import com.my.jingtanyun.model.Account;
import com.my.jingtanyun.model.DisplaySetting;
import com.my.jingtanyun.model.LastAppVersionInfo;
import com.my.jingtanyun.model.LoginInfo;
import com.my.jingtanyun.model.OtherParam;
import com.my.jingtanyun.model.Result;
import com.my.jingtanyun.model.Setting;
import com.my.jingtanyun.utils.AppUtils;
import com.my.jingtanyun.utils.CommonUtils;
import com.my.jingtanyun.utils.HttpUrlUtils;
import com.my.jingtanyun.utils.StorageCustomerInfo;
import com.my.jingtanyun.utils.StringUtil;
import com.my.jingtanyun.utils.ViewUtils;
import com.my.jingtanyun.utils.okgo.OkClient;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class AccountManagerActivity extends BaseActivity implements AccountListAdapter.ActionEvent {
    private static final String TAG = "AccountManager";

    ImageView ivBack;

    TextView tvTitle;

    SmartRefreshLayout srlRefresh;

    RecyclerView rvList;

    RoundButton logOut;

    private AccountListAdapter accountListAdapter;

    private List<Account> mList = new ArrayList<>();

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;

            // Logging out clears the saved phone number and password and the in-memory token;
            // initData bases the button's visibility on that token.
            case R.id.logOut:  //退出
                StorageCustomerInfo.removeKey("phoneNum", context);
                StorageCustomerInfo.removeKey("passwd", context);
                MyApplication.getInstance().setTokenId(null);
                finish();
                break;
        }
    }

    @Override
    public int initLayout() {
        return R.layout.activity_account_manager;
    }

    @Override
    public void initData() {
        ivBack.setVisibility(View.VISIBLE);

        tvTitle.setVisibility(View.VISIBLE);
        tvTitle.setText("账号管理");

        // The logout button shows only while a token is held.
        if (MyApplication.getInstance().getTokenId() == null) {
            logOut.setVisibility(View.GONE);
        } else {
            logOut.setVisibility(View.VISIBLE);
        }

        rvList.setLayoutManager(new LinearLayoutManager(context));
        accountListAdapter = new AccountListAdapter(mList, context);
        accountListAdapter.setActionEventListener(this);
        accountListAdapter.bindToRecyclerView(rvList);

        srlRefresh.setRefreshHeader(new ClassicsHeader(context));

        // Runs after the adapter is built because initListener and loadData both use it.
        initListener();
        loadData();
    }

    private void initListener() {
        accountListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                //先判断是否为空，避免空指针异常
                Integer tmpPosition = accountListAdapter.getSelectedPosition();
                // Tapping the selected row clears it, and tapping another row moves the flag. With
                // row 2 selected, tapping 2 leaves no row selected, while tapping 4 unflags 2 and
                // flags 4. The nullable Integer lets null mean no selection.
                if (tmpPosition != null && tmpPosition.intValue() == position) {
                    mList.get(position).setSelected(false);
                    accountListAdapter.setSelectedPosition(null);
                } else {
                    if (tmpPosition != null) {
                        mList.get(tmpPosition).setSelected(false);
                    }

                    mList.get(position).setSelected(true);
                    accountListAdapter.setSelectedPosition(position);
                }

                // Resubmits the list so the changed selection flags are redrawn.
                accountListAdapter.setNewData(mList);
            }
        });

        //下拉刷新
        srlRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                refreshData();
            }
        });
    }

    private void refreshData() {
        // loadData assigns mList a fresh query result, so this clear empties the list the adapter
        // currently holds before the new one is set.
        mList.clear();
        loadData();
        accountListAdapter.loadMoreComplete();
        // The database reload above returns directly, so the refresh indicator can be stopped
        // right away.
        srlRefresh.finishRefresh();
    }

    private void loadData() {
        // Reads every stored account and unflags each one, so a reload starts with no row marked.
        mList = DaoUtilsStore.getInstance().getAccountDaoUtils().queryAll();
        for (int i = 0; i < mList.size(); i++) {
            mList.get(i).setSelected(false);
        }

        accountListAdapter.setNewData(mList);
    }

    @Override
    public void onDelete(int position) {
        // 执行删除
        DaoUtilsStore.getInstance().getAccountDaoUtils().delete(mList.get(position));
        // The row is deleted from the database first, while it can still be looked up by position.
        // The selection is cleared because removing a row shifts every later index.
        mList.remove(position);
        accountListAdapter.setSelectedPosition(null);
        accountListAdapter.notifyDataSetChanged();
    }

    @Override
    public void onLogin(int position) {
        // Saved credentials are dropped before trying, so a failed login leaves none stored; a
        // successful one writes the chosen account's credentials back.
        StorageCustomerInfo.removeKey("phoneNum", context);
        StorageCustomerInfo.removeKey("passwd", context);

        loadLoginData(mList.get(position).getAccount(), mList.get(position).getPassword());
    }

    private void loadLoginData(final String phone, final String password) {
        loadingDialog.show();

        JSONObject params = new JSONObject();
        params.put("username", phone);
        // The password is sent as its MD5 hash, while the plain value is what gets stored locally
        // after success.
        params.put("password", CommonUtils.Md5(password));
        params.put("clientId", MyApplication.getInstance().getRegistrationId());
        params.put("system", 0);
        params.put("code", AppUtils.packageCode(context));
        OkClient.getInstance().post("http://yun.app.example:80/api/User/login", params, new OkClient.EntityCallBack<Result<LoginInfo>, LoginInfo>(context, LoginInfo.class) {
            @Override
            public void onSuccess(Response<Result<LoginInfo>> response) {
                loadingDialog.dismiss();
                Result<LoginInfo> bean = response.body();

                // A missing body ends the callback without a toast.
                if (bean == null) return;

                // Only code 200 stores anything; for any other code the server message is still
                // shown at the end.
                if (bean.getCode() == HttpUrlUtils.HTTP_200) {
                    LoginInfo model = bean.getData();
                    if (model == null) {
                        ViewUtils.makeToast(context, "数据为空", 500);
                        return;
                    }
                    model.getUserInfo();
                    LastAppVersionInfo lastAppVersionInfo = model.getLastAppVersionInfo();
                    // A blank token leaves the previous token in place.
                    if (!StringUtil.isEmpty(model.getToken())) {
                        MyApplication.getInstance().setTokenId(model.getToken());
                    }

                    StorageCustomerInfo.putInfo(context, "phoneNum", phone);
                    StorageCustomerInfo.putInfo(context, "passwd", password);

                    //设置本地设置项
                    applySetting(model.getSetting());

                    //判断是否已经是最新的APP版本
                    if (lastAppVersionInfo.getCode() <= Integer.parseInt(AppUtils.versionName(context).replace(".", ""))) {
                        finish();
                    }
                }
                // Reached for every non-null body except the empty-data case, which returned
                // earlier.
                ViewUtils.makeToast(context, bean.getMsg(), 500);
            }

            @Override
            public void onError(Response<Result<LoginInfo>> response) {
                // Dismissing here keeps the loading dialog from staying up after a failed request.
                super.onError(response);
                loadingDialog.dismiss();
            }
        });
    }

    /**
     * 登录返回的设置项写入本地标定参数、其他参数和显示设置
     */
    static void applySetting(Setting setting) {
        // Each of the three parts is applied only when present. Calibration params are replaced
        // wholesale: every stored row is deleted, then the server's list is inserted.
        if (setting != null && setting.getDeviceDemarcateParam() != null) {
            DaoUtilsStore.getInstance().getDeviceDemarcateParamDaoUtils().deleteAll();  //先清空下
            DaoUtilsStore.getInstance().getDeviceDemarcateParamDaoUtils().insertMultiple(setting.getDeviceDemarcateParam());
        }
        if (setting != null && setting.getOtherParam() != null) {
            OtherParam param = OtherParam.getOtherParam();
            // Copies the local row's table id into the incoming object so update overwrites that
            // existing row; display settings get the same treatment below.
            setting.getOtherParam().setTableAutoId(param.getTableAutoId());
            DaoUtilsStore.getInstance().getOtherParamDaoUtils().update(setting.getOtherParam());
        }
        if (setting != null && setting.getDisplaySetting() != null) {
            DisplaySetting displaySetting = DisplaySetting.getDisplaySetting();
            setting.getDisplaySetting().setTableAutoId(displaySetting.getTableAutoId());
            DaoUtilsStore.getInstance().getDisplaySettingDaoUtils().update(setting.getDisplaySetting());
        }
    }
}
