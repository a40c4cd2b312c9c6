/*
 * Shows two switches that take their starting state from stored preferences and save every change
 * under the keys nightMode and checkUpdate. Turning night mode on or off also recreates this
 * screen so the change takes effect right away.
 */
package com.my.jingtanyun.activity;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.my.jingtanyun.R;
import com.my.jingtanyun.base.BaseActivity;
import com.my.jingtanyun.utils.StorageCustomerInfo;

/**
 * 系统设置：夜间模式、启动时检查更新
 */
public class SystemSettingActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.sw_night_mode)
    Switch swNightMode;
    @BindView(R.id.sw_check_update)
    Switch swCheckUpdate;

    @Override
    public int initLayout() {
        return R.layout.activity_system_setting;
    }

    @Override
    public void initData() {
        ivBack.setVisibility(View.VISIBLE);
        tvTitle.setText("系统设置");
        // The stored values are applied before the listeners are attached, so loading them causes
        // no write and no recreate.
        swNightMode.setChecked(StorageCustomerInfo.getBooleanInfo("nightMode", context));
        swCheckUpdate.setChecked(StorageCustomerInfo.getBooleanInfo("checkUpdate", context));
        swNightMode.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The new value is stored before recreate so that the rebuilt screen reads it when
                // its switches load again.
                StorageCustomerInfo.putInfo(context, "nightMode", isChecked);
                //以新的模式重建本页面，其他页面返回时各自重建
                recreate();
            }
        });
        swCheckUpdate.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Only the stored flag changes here; nothing else on this screen reacts to it.
                StorageCustomerInfo.putInfo(context, "checkUpdate", isChecked);
            }
        });
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }
}
