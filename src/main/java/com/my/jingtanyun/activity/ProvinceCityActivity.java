/*
 * Shows the province and city list layout and binds its header and list views through ButterKnife
 * annotations. Tapping the back icon closes the screen.
 */
package com.my.jingtanyun.activity;

import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.my.jingtanyun.R;
import com.my.jingtanyun.base.BaseActivity;

/**
 * 省市区列表
 */
public class ProvinceCityActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.rv_list)
    RecyclerView rvList;

    @Override
    public int initLayout() {
        return R.layout.activity_province_city;
    }

    @Override
    public void initData() {
    }

    /**
     * ButterKnife attaches this method to the back icon's click, and finish removes this screen
     * from the back stack.
     */
    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }
}
