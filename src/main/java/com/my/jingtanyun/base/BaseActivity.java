/*
 * Common base for the app's activities. onCreate applies the stored night-mode choice, sets up the
 * window, builds two loading dialogs, inflates the layout from initLayout, binds views with
 * ButterKnife and only then calls initData, so subclasses can use bound views and the dialogs
 * inside initData. onDestroy dismisses whichever dialog is still showing and cancels OkGo requests
 * tagged with the activity. Helpers adjust the status bar, and the back key is sent to
 * ViewUtils.overridePendingTransitionBack.
 */
package com.my.jingtanyun.base;

import android.app.Activity;
import android.app.Dialog;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.AppCompatDelegate;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import butterknife.ButterKnife;

import com.lzy.okgo.OkGo;
import com.my.jingtanyun.R;
import com.my.jingtanyun.utils.StorageCustomerInfo;
import com.my.jingtanyun.utils.ViewUtils;

/**
 * Activity基类，用以实现自定义的Activity基类
 */
public abstract class BaseActivity extends AppCompatActivity {

    /**
     * 不可取消加载框
     */
    public Dialog loadingDialog;
    /**
     * 可取消加载框
     */
    public Dialog loadingDialogCanCancel;

    /**
     * Returns the layout resource id handed to setContentView during onCreate.
     */
    public abstract int initLayout();

    /**
     * Called last in onCreate, after the layout is set and views are bound.
     */
    public abstract void initData();

    /**
     * Set to this in onCreate before initLayout and initData run.
     */
    public Activity context;

    /**
     * 重写onCreate方法
     * @param savedInstanceState
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing stored value comes back as null and counts as off, so night mode is applied
        // only when the flag is true.
        Boolean nightMode = StorageCustomerInfo.getBooleanInfo("nightMode",this);
        if (nightMode!=null &&nightMode) {
            // 应用运行时，保持夜间模式
            getDelegate().setLocalNightMode(AppCompatDelegate.MODE_NIGHT_YES);
        }else {
            getDelegate().setLocalNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        }
        //去掉标题
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        //状态栏透明
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        //两个dialog关联到context
        loadingDialog = ViewUtils.createLoadingDialog(this, getString(R.string.loading_wait), false);
        // Both dialogs are created once per onCreate, one not cancelable and one cancelable;
        // onDestroy dismisses them if still showing.
        loadingDialogCanCancel = ViewUtils.createLoadingDialog(this, getString(R.string.loading_wait), true);
        context = this;
        //初始化界面布局
        setContentView(initLayout());
        //通过ButterKnife实现控件通过id绑定，否则下面设置布局获取布局中的控件会出现空指针
        ButterKnife.bind(this);

        // Runs after setContentView; on API 23 and above it clears the translucent-status flag
        // added earlier in onCreate and paints the bar with the transparent colour instead.
        setWindowStatusBarColor(this, R.color.transparent);
        //初始化数据
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    /**
     * 生命周期结束时关闭各个dialog
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        if (loadingDialogCanCancel != null && loadingDialogCanCancel.isShowing()) {
            loadingDialogCanCancel.dismiss();
        }
        //取消以当前Activity为tag的OkGo请求
        OkGo.getInstance().cancelTag(this);
    }

    /**
     * 实现设置状态栏的颜色
     * @param activity
     * @param color
     */
    public void setWindowStatusBarColor(Activity activity, int color) {
        try {
            // Below API 23 nothing changes; the light-status-bar flag asks for dark icons,
            // layout-fullscreen lets content draw under the bar, and any exception is printed
            // rather than thrown.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                Window window = activity.getWindow();
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(ContextCompat.getColor(activity, color));
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 拦截返回键，执行返回过渡动画
     * @param keyCode
     * @param event
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true keeps super.onKeyDown from handling back, so only
        // overridePendingTransitionBack acts on it; every other key goes to super.
        if (keyCode == KeyEvent.KEYCODE_BACK ) {
            ViewUtils.overridePendingTransitionBack(this);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 层叠布局中，子View是紧贴着容器父View放置的，那么就会嵌入状态栏。此处为view增加状态栏高度的顶部内边距
     * @param view
     */
    protected void setImmerseLayout(View view) {
        // On API 19 and above this re-adds the translucent-status flag that
        // setWindowStatusBarColor clears on API 23 and above, so the later call decides; the
        // view's top padding becomes the status bar height and its other three paddings become 0.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            int statusBarHeight = ViewUtils.getStatusBarHeight(getBaseContext());
            view.setPadding(0, statusBarHeight, 0, 0);
        }
    }


}
