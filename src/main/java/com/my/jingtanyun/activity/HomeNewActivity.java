package com.my.jingtanyun.activity;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.lzy.okgo.model.Response;
import com.my.jingtanyun.MyApplication;
import com.my.jingtanyun.R;
import com.my.jingtanyun.base.BaseActivity;
import com.my.jingtanyun.dialog.NewVersionDialog;
import com.my.jingtanyun.dialog.ReminderDialog;
import com.my.jingtanyun.fragment.DeviceFragment;
import com.my.jingtanyun.fragment.DiscoverFragment;
import com.my.jingtanyun.fragment.MainFragment;
import com.my.jingtanyun.fragment.MyFragment;
import com.my.jingtanyun.model.LastAppVersionInfo;
import com.my.jingtanyun.model.NewsNum;
import com.my.jingtanyun.model.OtherParam;
import com.my.jingtanyun.model.Result;
import com.my.jingtanyun.receiver.MyJPushMessageReceiver;
import com.my.jingtanyun.service.SyncDataThread;
import com.my.jingtanyun.utils.AppUtils;
import com.my.jingtanyun.utils.FileUtils;
import com.my.jingtanyun.utils.HttpUrlUtils;
import com.my.jingtanyun.utils.InternetUtil;
import com.my.jingtanyun.utils.LogUtil;
import com.my.jingtanyun.utils.StorageCustomerInfo;
import com.my.jingtanyun.utils.okgo.OkClient;
import com.my.jingtanyun.viewone.AppRadioButton;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import butterknife.BindView;

/**
 * Hosts the four tab fragments in fl_content and switches between them by hiding and showing, not
 * replacing, so each tab keeps its state. It also listens for push messages to keep the small dot
 * on rbMine up to date.
 */
public class HomeNewActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener, MyJPushMessageReceiver.MessageListener {

    private static final String TAG = HomeNewActivity.class.getSimpleName();
    @BindView(R.id.fl_content)
    FrameLayout flContent;
    @BindView(R.id.rb_main)
    AppRadioButton rbMain;
    @BindView(R.id.rb_device)
    AppRadioButton rbDevice;
    @BindView(R.id.rb_discover)
    AppRadioButton rbDiscover;
    @BindView(R.id.rb_mine)
    AppRadioButton rbMine;

    /**
     * 最后一次点击时间
     */
    private long firstime;
    private FragmentManager fm;
    private MainFragment mMainFragment = null;
    private DeviceFragment mDeviceFragment = null;
    private DiscoverFragment mDiscoverFragment = null;
    private MyFragment myFragment = null;


    /**
     * 在线更新
     *
     */
    public void checkUpdate() {
        JSONObject params = new JSONObject();
        params.put("system", 0);
        // Posts system = 0 and ignores errors, so a failed check shows nothing.
        OkClient.getInstance().post("http://api.example:80/api/User/getNewVersion", params, new OkClient.EntityCallBack<Result<LastAppVersionInfo>, LastAppVersionInfo>(this, LastAppVersionInfo.class) {
            @Override
            public void onSuccess(Response<Result<LastAppVersionInfo>> response) {
                super.onSuccess(response);
                Result<LastAppVersionInfo> lastAppVersionInfo = response.body();
                if (null == lastAppVersionInfo) return;
                if (lastAppVersionInfo.getCode() == HttpUrlUtils.HTTP_200) {
                    LastAppVersionInfo appVersionInfo = lastAppVersionInfo.getData();
                    if (null == appVersionInfo) return;
                    // The dialog appears only when the server code is strictly greater than the
                    // installed code. For example, 12 against 11 shows it, while 11 against 11
                    // does nothing.
                    if (appVersionInfo.getCode() > AppUtils.packageCode(HomeNewActivity.this.context)) {
                        new NewVersionDialog(appVersionInfo.getDesc(), appVersionInfo.getUrl(), appVersionInfo.getForceUpdate(), HomeNewActivity.this).show();
                    }
                }
            }

            @Override
            public void onError(Response<Result<LastAppVersionInfo>> response) {

            }
        });
    }

    @Override
    public int initLayout() {
        return R.layout.activity_home;
    }


    @Override
    public void initData() {
        fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // Fragments are looked up by tag before being created. After the activity is recreated,
        // the FragmentManager restores them under these tags, and adding new ones would stack
        // duplicates in fl_content. The tags must match those used in onCheckedChanged.
        mDiscoverFragment = (mDiscoverFragment != null) ? mDiscoverFragment
                : ((DiscoverFragment) getSupportFragmentManager()
                .findFragmentByTag("DiscoverFragment"));
        if (mDiscoverFragment == null) {
            mDiscoverFragment = new DiscoverFragment();
            ft.add(R.id.fl_content, mDiscoverFragment, "DiscoverFragment");
        }

        mDeviceFragment = (mDeviceFragment != null) ? mDeviceFragment
                : ((DeviceFragment) getSupportFragmentManager()
                .findFragmentByTag("DeviceFragment"));
        if (mDeviceFragment == null) {
            mDeviceFragment = new DeviceFragment();
            ft.add(R.id.fl_content, mDeviceFragment, "DeviceFragment");
        }

        mMainFragment = (mMainFragment != null) ? mMainFragment
                : ((MainFragment) getSupportFragmentManager()
                .findFragmentByTag("MainFragment"));
        if (mMainFragment == null) {
            mMainFragment = new MainFragment();
            // Nothing is hidden here. MainFragment is added last, so its view sits on top of the
            // other two in the FrameLayout until a tab change hides them.
            ft.add(R.id.fl_content, mMainFragment, "MainFragment");
        }
        ft.commit();
        // Permission results are forwarded to showFragment. MyFragment is not created until
        // rb_mine is checked.
        showFragment = mMainFragment;

        rbMain.setOnCheckedChangeListener(this);
        rbDevice.setOnCheckedChangeListener(this);
        rbDiscover.setOnCheckedChangeListener(this);
        rbMine.setOnCheckedChangeListener(this);
        // The listener list is static and holds this activity until onDestroy removes it.
        MyJPushMessageReceiver.messageListeners.add(this);

        // When offline, sync, banner download and update check are all skipped. onResume only
        // refreshes the dot, so these are not run again while the activity lives.
        if (!InternetUtil.isNetworkConnected(context)) {
            rbMine.setShowSmallDot(false);
            return;
        }

        SyncDataThread sdt = new SyncDataThread(getApplicationContext());
        new Thread(sdt).start();
        updateLaunchAndBanner();

        // The update check runs only when the stored "checkUpdate" flag is true.
        if (StorageCustomerInfo.getBooleanInfo("checkUpdate", HomeNewActivity.this)) {
            checkUpdate();
        }
    }

    /**
     * The server returns a map of file name to URL, and each entry is downloaded into the app's
     * images folder. The data must be a non-null map with String keys and values, or the casts
     * below fail.
     */
    private void updateLaunchAndBanner(){

        JSONObject params = new JSONObject();
        OkClient.getInstance().post("http://api.example:80/api/Common/setting", params, new OkClient.EntityCallBack<Result<HashMap>, HashMap>(this, HashMap.class) {
            @Override
            public void onSuccess(Response<Result<HashMap>> response) {
                super.onSuccess(response);
                Result<HashMap> result = response.body();
                if (null == result) return;
                if (result.getCode() == HttpUrlUtils.HTTP_200) {
                    HashMap resultData = result.getData();
                    Set<Map.Entry> set = resultData.entrySet();
                    for (Map.Entry entry : set) {
                        String k = (String) entry.getKey();
                        String v = (String) entry.getValue();
                        download(k,v);
                    }
                }
            }
            @Override
            public void onError(Response<Result<HashMap>> response) {
                super.onError(response);
            }
        });
    }

    /**
     * fileName comes from the server, so the target path is checked to stay inside the images
     * folder. An existing file is deleted first so the download replaces it. The listener does
     * nothing, so success or failure is not reported.
     */
    public void download(String fileName, String url) {
        String filePath = FileUtils.getAppExternalFilePath(this, "images");
        String destPath = filePath + "/" + fileName;
        File file = new File(destPath);
        // For example, a fileName of "../x.png" resolves outside the images folder and is skipped.
        if (!isInsideFolder(new File(filePath), file)) {
            return;
        }
        if (file.exists()){
            file.delete();
        }
       FileDownloader.getImpl().create(url).setPath(destPath).setListener(new FileDownloadListener() {
            @Override
            protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {

            }

            @Override
            protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {

            }

            @Override
            protected void completed(BaseDownloadTask task) {

            }

            @Override
            protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {

            }

            @Override
            protected void error(BaseDownloadTask task, Throwable e) {

            }

            @Override
            protected void warn(BaseDownloadTask task) {

            }

            @Override
            protected void connected(BaseDownloadTask task, String etag, boolean isContinue, int soFarBytes, int totalBytes) {

            }

            @Override
            protected void blockComplete(BaseDownloadTask task) {

            }

            @Override
            protected void retry(final BaseDownloadTask task, final Throwable ex, final int retryingTimes, final int soFarBytes) {

            }
        }).start();
    }


    /**
     * Canonical paths resolve ".." and symbolic links before comparing. The trailing separator
     * keeps "/a/images2/x" from counting as inside "/a/images". Any IOException is treated as
     * outside.
     */
    private static boolean isInsideFolder(File folder, File file) {
        try {
            String base = folder.getCanonicalPath();
            if (!base.endsWith(File.separator)) {
                base = base + File.separator;
            }
            return file.getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            return false;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While the Discover tab is showing, every key, back included, goes to DiscoverFragment.
        // Only the back key is consumed; the others (volume and the like) go on to the system.
        if (mDiscoverFragment != null && showFragmentId == R.id.rb_discover) {
            mDiscoverFragment.onKeyDown(keyCode, event);
        } else {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
               exit();
            }
        }
        return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
    }

    /**
     * Two back presses within 3000 ms exit. The first press, or one after more than 3000 ms, only
     * shows the toast and restarts the window.
     */
    public void exit() {
        if ((System.currentTimeMillis() - firstime) > 3000) {
            Toast.makeText(this, "再按一次返回键退出",
                    Toast.LENGTH_SHORT).show();
            firstime = System.currentTimeMillis();
        } else {
            LogUtil.i(TAG, "退出应用程序");
            // BLE connections are closed before System.exit, which kills the process without
            // further lifecycle callbacks.
            if (null != MyApplication.getInstance().mBle) {
                MyApplication.getInstance().mBle.disconnectAll();
                MyApplication.getInstance().mBle.released();
            }
            System.exit(0);
        }
    }

    Fragment showFragment;
    /**
     * This stays 0 until a tab is checked.
     */
    int showFragmentId;

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only the newly checked button acts; the unchecked one's event is ignored. Each branch
        // hides the other three fragments, then shows its own or adds it if absent. All branches
        // are committed in one transaction.
        if (isChecked) {
            FragmentTransaction fts = fm.beginTransaction();
            showFragmentId = buttonView.getId();
            switch (buttonView.getId()) {
                case R.id.rb_main:
                    if (mDeviceFragment != null) {
                        fts.hide(mDeviceFragment);
                    }
                    if (mDiscoverFragment != null) {
                        fts.hide(mDiscoverFragment);
                    }
                    if (myFragment != null) {
                        fts.hide(myFragment);
                    }
                    mMainFragment = (mMainFragment != null) ? mMainFragment
                            : ((MainFragment) getSupportFragmentManager()
                            .findFragmentByTag("MainFragment"));
                    if (mMainFragment == null) {
                        mMainFragment = new MainFragment();
                        fts.add(R.id.fl_content, mMainFragment, "MainFragment");
                    } else {
                        fts.show(mMainFragment);
                    }
                    showFragment = mMainFragment;
                    break;
                case R.id.rb_device:
                    if (mMainFragment != null) {
                        fts.hide(mMainFragment);
                    }
                    if (mDiscoverFragment != null) {
                        fts.hide(mDiscoverFragment);
                    }
                    if (myFragment != null) {
                        fts.hide(myFragment);
                    }
                    mDeviceFragment = (mDeviceFragment != null) ? mDeviceFragment
                            : ((DeviceFragment) getSupportFragmentManager()
                            .findFragmentByTag("DeviceFragment"));
                    if (mDeviceFragment == null) {
                        mDeviceFragment = new DeviceFragment();
                        fts.add(R.id.fl_content, mDeviceFragment, "DeviceFragment");
                    } else {
                        fts.show(mDeviceFragment);
                    }
                    showFragment = mDeviceFragment;
                    break;
                case R.id.rb_discover:
                    if (mDeviceFragment != null) {
                        fts.hide(mDeviceFragment);
                    }
                    if (mMainFragment != null) {
                        fts.hide(mMainFragment);
                    }
                    if (myFragment != null) {
                        fts.hide(myFragment);
                    }
                    mDiscoverFragment = (mDiscoverFragment != null) ? mDiscoverFragment
                            : ((DiscoverFragment) getSupportFragmentManager()
                            .findFragmentByTag("DiscoverFragment"));
                    if (mDiscoverFragment == null) {
                        mDiscoverFragment = new DiscoverFragment();
                        fts.add(R.id.fl_content, mDiscoverFragment, "DiscoverFragment");
                    } else {
                        fts.show(mDiscoverFragment);
                    }
                    showFragment = mDiscoverFragment;
                    break;
                case R.id.rb_mine:
                    if (mDeviceFragment != null) {
                        fts.hide(mDeviceFragment);
                    }
                    if (mDiscoverFragment != null) {
                        fts.hide(mDiscoverFragment);
                    }
                    if (mMainFragment != null) {
                        fts.hide(mMainFragment);
                    }
                    myFragment = (myFragment != null) ? myFragment
                            : ((MyFragment) getSupportFragmentManager()
                            .findFragmentByTag("MyFragment"));
                    if (myFragment == null) {
                        myFragment = new MyFragment();
                        fts.add(R.id.fl_content, myFragment, "MyFragment");
                    } else {
                        fts.show(myFragment);
                    }
                    showFragment = myFragment;
                    break;
            }
            fts.commit();
        }

    }


    /**
     * 收到了新消息
     */
    @Override
    public void onReceiverMessage() {
        updateNewStatus();
    }

    /**
     * 阅读了消息
     */
    @Override
    public void onReadMessage() {
        rbMine.setShowSmallDot(false);
    }

    /**
     * 读取是否有新消息
     *
     */
    public void updateNewStatus() {
        JSONObject params = new JSONObject();
        OkClient.getInstance().post("http://api.example:80/api/User/getNotReadMessageNum", params, new OkClient.EntityCallBack<Result<NewsNum>, NewsNum>(this, NewsNum.class) {
            @Override
            public void onSuccess(Response<Result<NewsNum>> response) {
                super.onSuccess(response);
                Result<NewsNum> newsNum = response.body();
                if (newsNum == null) {
                    return;
                }
                if (newsNum.getCode() == HttpUrlUtils.HTTP_200) {
                    // With code 200, data is expected to be non-null.
                    if (newsNum.getData().getNum() > 0) {
                        rbMine.setShowSmallDot(true);
                    } else {
                        rbMine.setShowSmallDot(false);
                    }
                }
            }

            @Override
            public void onError(Response<Result<NewsNum>> response) {
                super.onError(response);
            }
        });
    }

    /**
     * 权限检测完毕后的回调
     *
     * @param requestCode  请求码
     * @param permissions  获取的权限
     * @param grantResults 权限检测情况
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (showFragment != null) {
            showFragment.onRequestPermissionsResult(requestCode,permissions,grantResults);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        String sn = OtherParam.getOtherParam().getSn();
        // In "999999" mode the probe number comes from the saved sn. If sn is empty, the dialog
        // asks for it on every resume until it is set. BTSerialNumber must not be null.
        if (MyApplication.getInstance().BTSerialNumber.equals("999999")) {
            if (null != sn && !"".equals(sn)) {
                MyApplication.getInstance().probeNumber = sn;
            } else {
                new ReminderDialog(context,"请手动填写探头编号",new ReminderDialog.OnChickInterface(){

                    @Override
                    public void onConfirm() {
                        Intent intent = new Intent(context,OtherParamActivity.class);
                        startActivity(intent);
                    }
                }).show();
            }
        }

        if (!InternetUtil.isNetworkConnected(context)) {
            rbMine.setShowSmallDot(false);
            return;
        }

        // The unread count is fetched only when logged in; otherwise the dot is cleared.
        if (MyApplication.getInstance().getTokenId() != null) {
            updateNewStatus();
        } else {
            rbMine.setShowSmallDot(false);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (MyJPushMessageReceiver.messageListeners.contains(this)) {
            MyJPushMessageReceiver.messageListeners.remove(this);
        }
    }
}
