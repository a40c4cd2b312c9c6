/*
 * Home screen fragment that shows the most recent project, the connected Bluetooth device and its
 * probe number, and a banner chosen by the stored night-mode flag. The project and device info is
 * read again from stored preferences on every resume and whenever the fragment becomes visible.
 * The start-work button checks permissions and a device connection. For a temporary project it
 * then opens the add-site screen; for a server project it fetches the project's details and opens
 * either the site selection list or add-site. The site returned by either screen is saved to the
 * server or to the local database and then opened in the map screen.
 */
package com.my.jingtanyun.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.Settings;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.ActivityCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.com.heaton.blelibrary.ble.Ble;
import cn.com.heaton.blelibrary.ble.model.BleDevice;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.lzy.okgo.model.Response;
import com.my.jingtanyun.MyApplication;
import com.my.jingtanyun.R;
import com.my.jingtanyun.activity.AddSiteActivity;
import com.my.jingtanyun.activity.LocationAndSiteMapActivity;
import com.my.jingtanyun.activity.OtherParamActivity;
import com.my.jingtanyun.activity.ProjectList;
import com.my.jingtanyun.activity.SiteListActivity;
import com.my.jingtanyun.activity.X5WebViewActivity;
import com.my.jingtanyun.base.BaseFragment;
import com.my.jingtanyun.database.DaoUtilsStore;
import com.my.jingtanyun.dialog.ConnectDeviceDialog;
import com.my.jingtanyun.dialog.ReminderDialog;
import com.my.jingtanyun.dialog.ToLoginDialog;
import com.my.jingtanyun.event.NoticeEvent;
import com.my.jingtanyun.model.AddOperation;
import com.my.jingtanyun.model.BleDeviceInfo;
import com.my.jingtanyun.model.HoleSite;
import com.my.jingtanyun.model.OtherParam;
import com.my.jingtanyun.model.Project;
import com.my.jingtanyun.model.Result;
import com.my.jingtanyun.utils.FileUtils;
import com.my.jingtanyun.utils.HttpUrlUtils;
import com.my.jingtanyun.utils.PermissionUtil;
import com.my.jingtanyun.utils.RxBus;
import com.my.jingtanyun.utils.StorageCustomerInfo;
import com.my.jingtanyun.utils.okgo.OkClient;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

public class MainFragment extends BaseFragment {
    public static final String TAG = "MainFragment";
    /**
     * Project passed to the map screen; getProjectInfo fills it for server projects, and
     * onActivityResult creates or relabels it for the temporary one.
     */
    Project project;
    @BindView(R.id.floatingActionButton)
    FloatingActionButton floatingActionButton;
    @BindView(R.id.rl_my_create)
    RelativeLayout rlMyCreate;
    @BindView(R.id.rl_my_join)
    RelativeLayout rlMyJoin;
    @BindView(R.id.rl_temp_project)
    RelativeLayout rlTempProject;
    @BindView(R.id.lately_project_info_view_more)
    LinearLayout lProjectInfoViewMore;
    @BindView(R.id.lately_project_name)
    TextView tvLatelyProjectName;
    @BindView(R.id.lately_project_device_name)
    TextView tvDeviceName;
    @BindView(R.id.lately_project_probe_name)
    TextView tvProbeName;
    @BindView(R.id.project_info_title)
    RelativeLayout projectInfoTitle;
    @BindView(R.id.iv_banner)
    ImageView ivBanner;
    /**
     * Request codes shared by onActivityResult: 1 for the add-site and parameter screens, 2 for
     * the site selection list.
     */
    int addSiteRequestCode = 1;
    int selectSiteRequestCode = 2;
    @BindView(R.id.lately_project_ll_edit_btn)
    LinearLayout llEditBtn;
    private List<String> imageViews = new ArrayList<>();

    public static MainFragment newInstance() {
        return new MainFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binds the annotated fields to the inflated layout; onDestroyView releases the unbinder.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    Unbinder unbinder;

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void initData(View view) {
        lProjectInfoViewMore.setVisibility(View.GONE);
        // The stored flag may be null if it was never saved, and null counts as light mode.
        Boolean nightMode = StorageCustomerInfo.getBooleanInfo("nightMode", getContext());
        if (nightMode != null && nightMode) {
            // A banner file in the app's external images folder overrides the bundled drawable; if
            // that file is absent, the built-in background for the current mode is used.
            String iconPath = FileUtils.getAppExternalFilePath(context, "images") + File.separator + "project_page_banner_dark";
            File file = new File(iconPath);
            if (file.exists()) {
                Bitmap bitmap = BitmapFactory.decodeFile(iconPath);
                ivBanner.setImageBitmap(bitmap);
            } else {
                ivBanner.setImageResource(R.drawable.top_bg_dark);
            }
        } else {
            String iconPath = FileUtils.getAppExternalFilePath(context, "images") + File.separator + "project_page_banner_light";
            File file = new File(iconPath);
            if (file.exists()) {
                Bitmap bitmap = BitmapFactory.decodeFile(iconPath);
                ivBanner.setImageBitmap(bitmap);
            } else {
                ivBanner.setImageResource(R.drawable.top_bg);
            }
        }
    }

    private void initRxBus() {
        RxBus.getInstance().subscribe(BleDeviceInfo.class, new Consumer<BleDeviceInfo>() {
            @Override
            public void accept(BleDeviceInfo info) throws Exception {
                if (!context.isFinishing()) {
                    context.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            tvProbeName.setText(MyApplication.getInstance().probeNumber);
                            List<BleDevice> list = Ble.getInstance().getConnectedDevices();
                            if (!list.isEmpty()) {
                                BleDevice device = list.get(0);
                                tvDeviceName.setText(device.getBleName());
                            }
                        }
                    });
                }
            }
        });
    }

    private void goWebView(String url, String title) {
        Intent intent = new Intent(context, X5WebViewActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        startActivity(intent);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Becoming visible reloads the info with the reminder allowed, while onResume reloads it
        // silently, so only this path can show the probe-number dialog.
        if (!hidden) {
            initLatelyProjectInfo(true);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        initLatelyProjectInfo(false);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public int initLayout() {
        return R.layout.fragment_main;
    }

    @Subscribe
    public void onEvent(NoticeEvent event) {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();// 取消绑定
    }

    @OnClick({R.id.rl_my_create, R.id.rl_my_join, R.id.rl_temp_project, R.id.floatingActionButton,
            R.id.lately_project_edit_probe_btn})
    public void onViewClicked(View view) {
        Intent intent = null;
        // Project lists and server projects need a login token and otherwise show the login
        // dialog; the temporary project list does not.
        switch (view.getId()) {
            case R.id.rl_my_create:
                if (MyApplication.getInstance().getTokenId() != null) {
                    intent = new Intent(context, ProjectList.class);
                    // Each list screen gets a type code: 0 from this row, 1 from the joined row,
                    // and 2 with a title for the temporary row.
                    intent.putExtra("type", 0);
                    startActivity(intent);
                } else {
                    ToLoginDialog toLoginDialog = new ToLoginDialog(getContext());
                    toLoginDialog.show();
                }
                break;
            case R.id.rl_my_join:
                if (MyApplication.getInstance().getTokenId() != null) {
                    intent = new Intent(context, ProjectList.class);
                    intent.putExtra("type", 1);
                    startActivity(intent);
                } else {
                    ToLoginDialog toLoginDialog = new ToLoginDialog(getContext());
                    toLoginDialog.show();
                }
                break;
            case R.id.rl_temp_project:
                intent = new Intent(context, SiteListActivity.class);
                intent.putExtra("type", 2);
                intent.putExtra("title", "临时工程");
                startActivity(intent);
                break;
            case R.id.lately_project_edit_probe_btn:
                List<BleDevice> list = Ble.getInstance().getConnectedDevices();
                if (list.isEmpty()) {
                    ConnectDeviceDialog connectDeviceDialog = new ConnectDeviceDialog(getContext());
                    connectDeviceDialog.show();
                } else {
                    Intent otherParamIntent = new Intent(getContext(), OtherParamActivity.class);
                    // The parameter screen reuses the add-site request code, so a RESULT_OK reply
                    // from it that carries a site extra is handled as a new site.
                    startActivityForResult(otherParamIntent, addSiteRequestCode);
                }
                break;
            case R.id.floatingActionButton://开展工作
                // Returns without acting when the all-permissions check fails; a permission
                // request made with that code is handled in onRequestPermissionsResult.
                if (!PermissionUtil.ALL(getActivity())) return;
                List<BleDevice> connectedDevices = Ble.getInstance().getConnectedDevices();
                if (connectedDevices.isEmpty()) {
                    ConnectDeviceDialog connectDeviceDialog = new ConnectDeviceDialog(getContext());
                    connectDeviceDialog.show();
                } else {
                    // Type 2 marks the temporary project: it needs no login and no server lookup
                    // and goes straight to the add-site screen.
                    if (latelyProjectType == 2) {
                        Intent addSiteIntent = new Intent(getContext(), AddSiteActivity.class);
                        startActivityForResult(addSiteIntent, addSiteRequestCode);
                    } else {
                        if (MyApplication.getInstance().getTokenId() == null) {
                            ToLoginDialog toLoginDialog = new ToLoginDialog(getContext());
                            toLoginDialog.show();
                        } else {
                            getProjectInfo();
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Last-used project data read from preferences by initLatelyProjectInfo; type 2 means the
     * temporary project.
     */
    String latelyProjectName;
    String latelyProjectClosedManager;
    Integer latelyProjectId;
    int latelyProjectType;
    private OtherParam mOtherParam;

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Results that arrive without an intent are ignored entirely.
        if (data != null) {
            if (requestCode == addSiteRequestCode) {//添加孔位返回
                if (resultCode == Activity.RESULT_OK) {
                    // Server project: the new site is tagged with the cached project id and posted
                    // to the server before the map screen opens.
                    if (this.latelyProjectType != 2) {//项目
                        HoleSite site = (HoleSite) data.getSerializableExtra("site");
                        site.setProjectId(latelyProjectId);
                        // A missing plate-head depth is sent as 0.
                        if (site.getDepthPlateHead() == null) site.setDepthPlateHead(0D);//处理缺省
                        // The site goes through Gson into a Map and then into the JSON object that
                        // the HTTP client posts, so the field names follow Gson's serialization of
                        // HoleSite.
                        Gson gson = new Gson();
                        String json = gson.toJson(site);
                        Map map = gson.fromJson(json, Map.class);
                        JSONObject jsonObject = new JSONObject(map);
                        OkClient.getInstance().post("http://cloud.vendor.example:80/api/Project/createSite", jsonObject, new OkClient.EntityCallBack<Result<AddOperation>, AddOperation>(context, AddOperation.class) {
                            @Override
                            public void onError(Response<Result<AddOperation>> response) {
                                super.onError(response);
                            }

                            @Override
                            public void onSuccess(Response<Result<AddOperation>> response) {
                                super.onSuccess(response);
                                Result<AddOperation> addOperationResult = response.body();
                                // A null body ends quietly; only code HTTP_200 continues, and any
                                // other code shows the server's message as a toast.
                                if (addOperationResult == null) return;
                                if (addOperationResult.getCode() == HttpUrlUtils.HTTP_200) {
                                    // The id assigned by the server replaces the site's id before
                                    // the site is passed on.
                                    site.setId(Integer.valueOf(addOperationResult.getData().getId()));
                                    Intent go = new Intent(context, LocationAndSiteMapActivity.class);
                                    go.putExtra("project", project);
                                    go.putExtra("site", site);
                                    go.putExtra("type", latelyProjectType);
                                    startActivity(go);
                                } else {
                                    Toast.makeText(getContext(), addOperationResult.getMsg(), Toast.LENGTH_LONG).show();
                                }
                            }
                        });

                    } else if (this.latelyProjectType == 2) {//临时工程
                        HoleSite site = (HoleSite) data.getSerializableExtra("site");
                        // A temporary site is stored locally with project id 0, marked unfinished,
                        // with depth 0 and the current time both as a date and as whole seconds,
                        // e.g. 1700000000123 ms gives 1700000000.
                        site.setTableDataType(0);
                        site.setProjectId(0);
                        site.setId(0);
                        site.setFinished(false);
                        //临时任务 将HoleSite入库
                        Date date = new Date(System.currentTimeMillis());
                        site.setTable_insert_date(date);
                        site.setTime((int) (date.getTime() / 1000));
                        site.setDepth(0D);
                        //添加到数据库并且得到它的id
                        DaoUtilsStore.getInstance().getHoleSiteDaoUtils().insert(site);
                        //添加完更新
                        site.setId(site.getTableAutoId().intValue());
                        // The insert runs first so the database assigns the auto id; that id is
                        // then copied into id and saved again.
                        DaoUtilsStore.getInstance().getHoleSiteDaoUtils().update(site);
                        // Reuses any project object kept from an earlier server lookup, but
                        // overwrites its name and code with the temporary placeholders.
                        if (project == null) project = new Project();
                        project.setName("临时工程");
                        project.setCode("***");
                        Intent go = new Intent(context, LocationAndSiteMapActivity.class);
                        go.putExtra("project", project);
                        go.putExtra("site", site);
                        go.putExtra("type", latelyProjectType);
                        startActivity(go);
                    }
                }

            } else if (requestCode == selectSiteRequestCode) {
                if (resultCode == Activity.RESULT_OK) {
                    // A site picked from the list is opened directly, with the project loaded by
                    // getProjectInfo.
                    HoleSite site = (HoleSite) data.getSerializableExtra("site");
                    Intent go = new Intent(context, LocationAndSiteMapActivity.class);
                    go.putExtra("project", project);
                    go.putExtra("site", site);
                    go.putExtra("type", latelyProjectType);
                    startActivity(go);
                }
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Reloads the last-project fields and the device labels from preferences and the Bluetooth
     * library; isGoReminder decides whether a missing manual probe number opens the reminder
     * dialog.
     */
    private void initLatelyProjectInfo(boolean isGoReminder) {
        mOtherParam = OtherParam.getOtherParam();
        llEditBtn.setVisibility(View.VISIBLE);

        //赋值
        latelyProjectType = StorageCustomerInfo.getIntInfo(context, "lately_project_type", 2);
        // When nothing is stored, the type defaults to 2 (temporary) and the id to 0.
        latelyProjectId = StorageCustomerInfo.getIntInfo(context, "latelyProjectId", 0);
        latelyProjectName = StorageCustomerInfo.getInfo("latelyProjectName", context);
        latelyProjectClosedManager = StorageCustomerInfo.getInfo("latelyProjectClosedManager", context);
        // For type 2 the label always shows the temporary project title, whatever name is stored.
        if (latelyProjectType == 2) tvLatelyProjectName.setText("临时工程");
        else tvLatelyProjectName.setText(latelyProjectName);
        List<BleDevice> list = Ble.getInstance().getConnectedDevices();
        if (!list.isEmpty()) {
            // Only the first connected device is shown.
            BleDevice device = list.get(0);
            tvDeviceName.setText(device.getBleName());
            tvProbeName.setText(MyApplication.getInstance().probeNumber);
            // 查询手动的
            String otherParamSn = mOtherParam.getSn();
            // When the Bluetooth serial equals 999999, a manually entered serial from the stored
            // parameters replaces the probe number. Without one, the dialog can point the user to
            // the parameter screen, and the serial itself is shown.
            if (MyApplication.getInstance().BTSerialNumber.equals("999999")) {
                if (otherParamSn != null && !"".equals(otherParamSn)) {
                    MyApplication.getInstance().probeNumber = otherParamSn;
                    tvProbeName.setText(otherParamSn);
                } else {
                    // 提醒用户手动设置探头编号
                    if (isGoReminder) {
                        new ReminderDialog(context, "请手动填写探头编号", new ReminderDialog.OnChickInterface() {
                            @Override
                            public void onConfirm() {
                                Intent goOtherParam = new Intent(context, OtherParamActivity.class);
                                startActivity(goOtherParam);
                            }
                        }).show();
                    }
                    tvProbeName.setText(MyApplication.getInstance().BTSerialNumber);
                }
            }
        } else {
            // With no connected device, both labels show the not-connected text, and the
            // probe-number check is skipped.
            tvDeviceName.setText("未连接");
            tvProbeName.setText("未连接");
        }
    }

    /**
     * Posts latelyProjectId to fetch the project details; on success it stores the project and
     * picks the next screen by its closed-management flag.
     */
    private void getProjectInfo() {
        //加载工程
        JSONObject map = new JSONObject();
        map.put("projectId", latelyProjectId);
        OkClient.getInstance().post("http://cloud.vendor.example:80/api/Project/projectDetail", map, new OkClient.EntityCallBack<Result<Project>, Project>(context, Project.class) {
            @Override
            public void onError(Response<Result<Project>> response) {
                // Errors show a toast and then run the default error handling.
                Toast.makeText(getContext(), "获取工程信息失败", Toast.LENGTH_LONG).show();
                super.onError(response);
            }

            @Override
            public void onSuccess(Response<Result<Project>> response) {
                super.onSuccess(response);
                Result<Project> projectResult = response.body();
                // A null body ends quietly; a code other than HTTP_200 shows the same failure
                // toast as an error.
                if (projectResult == null) return;
                if (projectResult.getCode() == HttpUrlUtils.HTTP_200) {
                    project = projectResult.getData();
                    //闭合管理
                    if ((project.getClosedManagement()).equals("1")) {
                        Intent intent = new Intent(getContext(), SiteListActivity.class);
                        intent.putExtra("projectId", project.getId().toString());
                        intent.putExtra("title", "");
                        intent.putExtra("type", 3);
                        startActivityForResult(intent, selectSiteRequestCode);
                    } else {
                        Intent intent = new Intent(getContext(), AddSiteActivity.class);
                        startActivityForResult(intent, addSiteRequestCode);
                    }
                } else {
                    Toast.makeText(getContext(), "获取工程信息失败", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == PermissionUtil.ALL) {
            // Walks the results in order, skipping granted ones; the first denied one ends the
            // method. If a rationale can still be shown, it just returns; otherwise it offers the
            // app settings page. E.g. [granted, denied] with no rationale shows the dialog once.
            for (int i = 0; i < grantResults.length; i++) {
                boolean showRequestPermission =
                        ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), permissions[i]);
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    continue;
                } else {
                    if (showRequestPermission) return;
                    // 如果没有权限且用户点击了不再提醒，则提示去开启权限
                    if (context != null && !context.isFinishing()) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(context);
                        builder.setMessage("已禁止应用获取定位或存储权限，是否跳转到应用设置页面？")
                                .setNegativeButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                        Uri uri = Uri.parse("package:" + context.getPackageName());
                                        intent.setData(uri);
                                        context.startActivity(intent);
                                    }
                                }).setPositiveButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).show();
                    }
                    return;
                }
            }
        }
    }
}
