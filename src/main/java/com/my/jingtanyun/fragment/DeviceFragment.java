/*
 * Drives the device tab. It shows a banner chosen by the night-mode setting, the latest project's
 * name, the first connected BLE device and the probe number. Instrument buttons open their screens
 * only while at least one BLE device is connected; otherwise they show a connect dialog. The
 * floating button starts a detection: type 2 goes straight to AddSiteActivity, while other types
 * need a token and a server project lookup. That lookup leads either to the site list (request
 * code 2) or to add-site (request code 1). onActivityResult completes the site, on the server for
 * non-type-2 or in the local database for type 2, and opens LocationAndSiteMapActivity with the
 * project, site and type. initLatelyProjectInfo reloads the project fields from storage on every
 * resume and unhide; getProjectInfo fills project, which onActivityResult later reads.
 */
package com.my.jingtanyun.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.ActivityCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.my.jingtanyun.activity.CrossPlateActivity;
import com.my.jingtanyun.activity.DepthMeterActivity;
import com.my.jingtanyun.activity.DeviceListActivity;
import com.my.jingtanyun.activity.LocationAndSiteMapActivity;
import com.my.jingtanyun.activity.OtherParamActivity;
import com.my.jingtanyun.activity.ProbeActivity;
import com.my.jingtanyun.activity.SiteListActivity;
import com.my.jingtanyun.base.BaseFragment;
import com.my.jingtanyun.database.DaoUtilsStore;
import com.my.jingtanyun.dialog.ConnectDeviceDialog;
import com.my.jingtanyun.dialog.ReminderDialog;
import com.my.jingtanyun.dialog.ToLoginDialog;
import com.my.jingtanyun.model.AddOperation;
import com.my.jingtanyun.model.HoleSite;
import com.my.jingtanyun.model.OtherParam;
import com.my.jingtanyun.model.Project;
import com.my.jingtanyun.model.Result;
import com.my.jingtanyun.utils.FileUtils;
import com.my.jingtanyun.utils.HttpUrlUtils;
import com.my.jingtanyun.utils.PermissionUtil;
import com.my.jingtanyun.utils.StorageCustomerInfo;
import com.my.jingtanyun.utils.okgo.OkClient;

import java.io.File;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class DeviceFragment extends BaseFragment {
    public static final String TAG = "DeviceFragment";

    @BindView(R.id.iv_back)
    ImageView ivBack;

    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.acquisitionInstrument)
    LinearLayout acquisitionInstrument;
    @BindView(R.id.crossPlate)
    LinearLayout crossPlate;
    @BindView(R.id.depthMeter)
    LinearLayout depthMeter;
    @BindView(R.id.probe)
    LinearLayout probe;
    @BindView(R.id.project_info_view_more)
    LinearLayout lProjectInfoViewMore;

    @BindView(R.id.lately_project_name)
    TextView tvLatelyProjectName;
    @BindView(R.id.device_name)
    TextView tvDeviceName;
    @BindView(R.id.probe_name)
    TextView tvProbeName;
    @BindView(R.id.lately_project_edit_probe_btn)
    LinearLayout llEditBtn;

    @BindView(R.id.floatingActionButton)
    FloatingActionButton floatingActionButton;

    @BindView(R.id.banner)
    ImageView ivBanner;

    /**
     * Rebuilt on every click that may need it, so each dialog uses the current context.
     */
    ConnectDeviceDialog connectDeviceDialog;
    /**
     * Last list fetched in onViewClicked; initLatelyProjectInfo reads its own local list instead.
     */
    private List<BleDevice> connetedDevices;

    /**
     * The two request codes must differ so onActivityResult can tell an add-site result from a
     * site-list result.
     */
    int addSiteRequestCode = 1;
    int selectSiteRequestCode = 2;

    /**
     * The four latelyProject fields are reloaded from StorageCustomerInfo by
     * initLatelyProjectInfo, so stored changes show on the next resume or unhide.
     */
    String latelyProjectClosedManager;
    Integer latelyProjectId;
    String latelyProjectName;
    int latelyProjectType;
    /**
     * Filled by a successful getProjectInfo, or created in the type 2 branch of onActivityResult;
     * it is passed on as the "project" extra.
     */
    Project project;
    /**
     * Refreshed on each initLatelyProjectInfo; its sn may become the global probe number.
     */
    private OtherParam mOtherParam;

    /**
     * Binding returned by ButterKnife.bind.
     */
    Unbinder unbinder;

    @Override
    public View onCreateView(@Nullable LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // ButterKnife binds the annotated fields to the inflated view here, so they are null
        // before this call.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Passes true so the missing-probe reminder may pop up when the tab is shown again;
        // onResume passes false so a resume alone never shows it.
        if (!hidden) {
//            当fragment显示时，执行数据刷新
            initLatelyProjectInfo(true);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes labels each time the fragment resumes, for example after returning from
        // OtherParamActivity.
        initLatelyProjectInfo(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaches the fragment from the default EventBus when it is destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public int initLayout() {
        return R.layout.fragment_device;
    }

    @Override
    public void initData(View view) {
        // The back button and the "view more" link are hidden on this tab.
        ivBack.setVisibility(View.GONE);
        tvTitle.setText("设备");
        tvTitle.setTextColor(Color.BLACK);
        lProjectInfoViewMore.setVisibility(View.GONE);

        // 初始化加载图片
        Boolean nightMode = StorageCustomerInfo.getBooleanInfo("nightMode",getContext());
        if (nightMode != null && nightMode){
            // 夜间模式
            String imgPath = FileUtils.getAppExternalFilePath(context,"images")+File.separator+"device_page_banner_dark";
            if(new File(imgPath).exists()){
                Bitmap bitmap = BitmapFactory.decodeFile(imgPath);
                ivBanner.setImageBitmap(bitmap);
            }else {
                ivBanner.setImageResource(R.drawable.device_banner_dark);
            }
        }else {
            // 正常模式
            String imgPath = FileUtils.getAppExternalFilePath(context,"images")+File.separator+"device_page_banner_light";
            if(new File(imgPath).exists()){
                Bitmap bitmap = BitmapFactory.decodeFile(imgPath);
                ivBanner.setImageBitmap(bitmap);
            }else {
                ivBanner.setImageResource(R.drawable.device_banner);
            }
        }
    }

    /**
     * All six views reach this method through the listeners set in DeviceFragment_ViewBinding; the
     * branch is picked by view id.
     */
    @OnClick({R.id.acquisitionInstrument, R.id.crossPlate, R.id.depthMeter, R.id.probe, R.id.lately_project_edit_probe_btn, R.id.floatingActionButton})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.acquisitionInstrument:
                startActivity(new Intent(getActivity(), DeviceListActivity.class));

                break;
            case R.id.crossPlate:
                connectDeviceDialog = new ConnectDeviceDialog(getContext());
                // Only emptiness matters: any number of connected devices, one or more, lets the
                // screen open.
                connetedDevices = Ble.getInstance().getConnectedDevices();
                if (!connetedDevices.isEmpty()) {
                    startActivity(new Intent(getActivity(), CrossPlateActivity.class));
                } else {
                    connectDeviceDialog.show();
                }
                break;
            case R.id.depthMeter:
                connectDeviceDialog = new ConnectDeviceDialog(getContext());
                connetedDevices = Ble.getInstance().getConnectedDevices();
                /*连接设备检查*/
                if (!connetedDevices.isEmpty()) {
                    startActivity(new Intent(getActivity(), DepthMeterActivity.class));
                } else {
                    connectDeviceDialog.show();
                }
                break;
            case R.id.probe:
                connectDeviceDialog = new ConnectDeviceDialog(getContext());
                connetedDevices = Ble.getInstance().getConnectedDevices();
                /*连接设备后,进入探头对时界面*/
                if (!connetedDevices.isEmpty()) {
                    startActivity(new Intent(getActivity(), ProbeActivity.class));
                } else {
                    connectDeviceDialog.show();
                }
                break;
            case R.id.floatingActionButton:
                // Stops when PermissionUtil.ALL reports false for the activity; nothing else on
                // this path runs.
                if (!PermissionUtil.ALL(getActivity())) {
                    return;
                }
                connectDeviceDialog = new ConnectDeviceDialog(getContext());
                // The BLE check comes after permissions and before any project logic, so an
                // unconnected device never reaches login or the server.
                if (Ble.getInstance().getConnectedDevices().isEmpty()) {
                    connectDeviceDialog.show();
                    return;
                }

                // Type 2 skips the token check and the server lookup entirely.
                if (latelyProjectType == 2) {    // 如果检测类型是临时检测，则进入添加钻孔
                    // 新建孔
                    Intent addSiteIntent = new Intent(getContext(), AddSiteActivity.class);
                    startActivityForResult(addSiteIntent, addSiteRequestCode);
                } else {    // 如果不是临时检测，则需判断是否登录、判断项目是否结束
                    // 如果没有token，提示用户去登陆
                    if (MyApplication.getInstance().getTokenId() == null) {
                        ToLoginDialog toLoginDialog = new ToLoginDialog(getContext());
                        toLoginDialog.show();
                        return;
                    }
                    // 判断项目
                    getProjectInfo();
                }
                break;
            case R.id.lately_project_edit_probe_btn:
                connectDeviceDialog = new ConnectDeviceDialog(getContext());
                connetedDevices = Ble.getInstance().getConnectedDevices();
                /*连接设备后,进入编辑探头界面*/
                if (!connetedDevices.isEmpty()) {
                    startActivity(new Intent(getActivity(), OtherParamActivity.class));
                } else {
                    connectDeviceDialog.show();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A result without an Intent is ignored for both request codes.
        if (data == null) {
            return;
        }
        if (requestCode == addSiteRequestCode) {
            if (resultCode == Activity.RESULT_OK) {
                // Uses the type loaded by the last initLatelyProjectInfo, which is the same value
                // the click branch checked.
                int type = latelyProjectType;
                if (type != 2) {
                    // Sites of cloud projects (types 0 and 1) are created on the server. The project
                    // sent on comes from getProjectInfo.
                    HoleSite selectedSite = (HoleSite) data.getSerializableExtra("site");

                    // Ties the new site to the stored project id before it is sent.
                    selectedSite.setProjectId(latelyProjectId);
                    // A missing plate head is sent as 0.0 rather than left out.
                    if (selectedSite.getDepthPlateHead() == null) {
                        selectedSite.setDepthPlateHead(0.0);
                    }
                    // Serializes the site with Gson and parses it back into a raw Map; in a raw
                    // Map Gson reads numbers as Double, so a projectId of 12 is sent as 12.0.
                    Gson gson = new Gson();
                    String jsonStr = gson.toJson(selectedSite);

                    // 将json转map<String, Object>
                    Map<String, Object> params = gson.fromJson(jsonStr, Map.class);
                    // 请求api新建一个钻孔并获得返回的site id
                    JSONObject postData = new JSONObject(params);
                    // The server creates the site; on success the returned id is copied into the
                    // site before it is forwarded.
                    OkClient.getInstance().post("http://api.example:80/api/Project/createSite", postData, new OkClient.EntityCallBack<Result<AddOperation>, AddOperation>(context, AddOperation.class) {
                        @Override
                        public void onError(Response<Result<AddOperation>> response) {
                            super.onError(response);
                        }

                        @Override
                        public void onSuccess(Response<Result<AddOperation>> response) {
                            super.onSuccess(response);

                            Result<AddOperation> result = response.body();
                            // An empty body ends the flow silently, with no screen opened.
                            if (result == null) {
                                return;
                            }

                            // Any code other than HTTP_200 shows the server's message instead of
                            // opening the detection screen.
                            if (result.getCode() == HttpUrlUtils.HTTP_200) {
                                // 设置站点ID
                                selectedSite.setId(Integer.valueOf(result.getData().getId()));

                                // 跳去检测界面
                                Intent intent = new Intent(context, LocationAndSiteMapActivity.class);
                                intent.putExtra("project",project);
                                intent.putExtra("site", selectedSite);
                                intent.putExtra("type",latelyProjectType);
                                startActivity(intent);
                            } else {
                                Toast.makeText(getContext(), result.getMsg(), Toast.LENGTH_LONG).show();
                            }
                        }
                    });
                } else if (type == 2) {//临时检测
                    // Temporary detection keeps the site only in the local database, with no
                    // server call.
                    HoleSite selectedSite = (HoleSite) data.getSerializableExtra("site");

                    // 对站点继续赋值
                    selectedSite.setTableDataType(0);
                    selectedSite.setProjectId(0);
                    selectedSite.setId(0);
                    selectedSite.setFinished(false);
                    Date currentDate = new Date(System.currentTimeMillis());
                    selectedSite.setTable_insert_date(currentDate);
                    // Epoch milliseconds divided by 1000 give seconds, which fit an int; for
                    // example 1,234,567,890,123 ms becomes 1,234,567,890.
                    long timeStamp = currentDate.getTime() / 1000;
                    int timeStampInt = (int) timeStamp;
                    selectedSite.setTime(timeStampInt);
                    selectedSite.setDepth(0.0);

                    // 在本地数据库创建一个钻孔，id就是临时检测的id
                    DaoUtilsStore.getInstance().getHoleSiteDaoUtils().insert(selectedSite);
                    selectedSite.setId(selectedSite.getTableAutoId().intValue());
                    DaoUtilsStore.getInstance().getHoleSiteDaoUtils().update(selectedSite);

                    // 临时工程号
                    if (project == null) {
                        project = new Project();
                    }
                    project.setName("临时工程");
                    project.setCode("***");
                    Intent intent = new Intent(context, LocationAndSiteMapActivity.class);
                    intent.putExtra("project",project);
                    intent.putExtra("site", selectedSite);
                    intent.putExtra("type",latelyProjectType);
                    startActivity(intent);
                }
            }
        } else if (requestCode == selectSiteRequestCode) {
            if (resultCode == Activity.RESULT_OK) {
                HoleSite selectedSite = (HoleSite) data.getSerializableExtra("site");

                // 跳去检测界面
                Intent intent = new Intent(context, LocationAndSiteMapActivity.class);
                intent.putExtra("project",project);
                intent.putExtra("site", selectedSite);
                intent.putExtra("type",latelyProjectType);
                startActivity(intent);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }





    /**
     * isReminderFragment only decides whether the probe-number reminder dialog may open; every
     * label is refreshed either way.
     */
    private void initLatelyProjectInfo(boolean isReminderFragment) {
        mOtherParam = OtherParam.getOtherParam();
        llEditBtn.setVisibility(View.VISIBLE);
        // The type defaults to 2 and the id to 0 when nothing is stored, so a fresh install
        // behaves as temporary detection.
        latelyProjectType = StorageCustomerInfo.getIntInfo(context, "lately_project_type",2);
        latelyProjectId = StorageCustomerInfo.getIntInfo(context,"latelyProjectId",0);
        latelyProjectName = StorageCustomerInfo.getInfo("latelyProjectName",context);
        latelyProjectClosedManager = StorageCustomerInfo.getInfo("latelyProjectClosedManager",context);

        if (latelyProjectType == 2) {
            tvLatelyProjectName.setText("临时工程");
        } else {
            tvLatelyProjectName.setText(latelyProjectName);
        }


        // Only the first connected device is shown, even when several are connected.
        List<BleDevice> connectedDevices = Ble.getInstance().getConnectedDevices();
        if (!connectedDevices.isEmpty()) {
            BleDevice bleDevice = connectedDevices.get(0);
            tvDeviceName.setText(bleDevice.getBleName());
            // Shows the current global probe number first; the branch below may replace it.
            tvProbeName.setText(MyApplication.getInstance().probeNumber);
            String sn = mOtherParam.getSn();
            // The override applies only when BTSerialNumber equals the literal "999999". A
            // non-empty sn then replaces the global probeNumber; otherwise the serial itself is
            // shown.
            if (MyApplication.getInstance().BTSerialNumber.equals("999999")) {
                if (sn != null && !"".equals(sn)) {
                    MyApplication.getInstance().probeNumber = sn;
                    tvProbeName.setText(sn);
                } else {
                    // The dialog's confirm button opens OtherParamActivity, where the probe number
                    // can be entered.
                    if (isReminderFragment) {
                        new ReminderDialog(context, "请手动填写探头编号", new ReminderDialog.OnChickInterface() {
                            @Override
                            public void onConfirm() {
                                Intent intent = new Intent(DeviceFragment.this.context, OtherParamActivity.class);
                                startActivity(intent);
                            }
                        }).show();
                    }
                    tvProbeName.setText(MyApplication.getInstance().BTSerialNumber);
                }
            }
        } else {
            tvDeviceName.setText("未连接");
            tvProbeName.setText("未连接");
        }
    }

    /**
     * Posts the stored projectId; on HTTP_200 it stores the returned project and starts the
     * matching site screen. Any other code, or a network error, shows a failure toast.
     */
    private void getProjectInfo() {
        JSONObject postData = new JSONObject();
        postData.put("projectId",latelyProjectId);

        OkClient.getInstance().post("http://api.example:80/api/Project/projectDetail", postData, new OkClient.EntityCallBack<Result<Project>,Project>(context,Project.class) {
            @Override
            public void onError(Response<Result<Project>> response) {
                Toast.makeText(getContext(), "获取工程信息失败", Toast.LENGTH_LONG).show();
                super.onError(response);
            }

            @Override
            public void onSuccess(Response<Result<Project>> response) {
                super.onSuccess(response);

                Result<Project> result = response.body();
                if (result == null) {
                    return;
                }

                if (result.getCode() == HttpUrlUtils.HTTP_200) {
                    project = result.getData();
                    // Only the exact string "1" opens the site list, with request code 2 and type
                    // 3; any other value opens add-site with request code 1.
                    if (project.getClosedManagement().equals("1")) {
                        Intent intent = new Intent(getContext(), SiteListActivity.class);
                        // The id is sent as a String extra, with an empty title.
                        intent.putExtra("projectId", project.getId().toString());
                        intent.putExtra("title", "");
                        intent.putExtra("type",3);
                        startActivityForResult(intent,selectSiteRequestCode);
                    } else {
                        Intent addSiteIntent = new Intent(getContext(), AddSiteActivity.class);
                        startActivityForResult(addSiteIntent, addSiteRequestCode);
                    }
                } else {
                    Toast.makeText(getContext(), "获取工程信息失败", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Permission results are checked in order; the first denied one ends the scan, so at most
        // one dialog appears.
        if (requestCode == PermissionUtil.ALL) {
            for (int i = 0; i < grantResults.length; i++) {
                // The rationale flag is read for every permission but only matters when that
                // permission was denied.
                boolean showRationale = ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), permissions[i]);
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    // While the system would still show a rationale, the denial is accepted
                    // silently.
                    if (showRationale) {
                        return;
                    } else {
                        // The dialog is skipped when the host activity is null or finishing.
                        if (context != null && !context.isFinishing()) {
                            // The negative button, labelled "确定", opens this app's system settings
                            // page; the positive one, labelled "取消", only dismisses.
                            new AlertDialog.Builder(context).setMessage("已禁止应用获取定位或存储权限，是否跳转到应用设置页面？").setNegativeButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    Intent settingsIntent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                    Uri uri = Uri.parse("package:" + DeviceFragment.this.context.getPackageName());
                                    settingsIntent.setData(uri);
                                    context.startActivity(settingsIntent);
                                }
                            }).setPositiveButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.dismiss();
                                }
                            }).show();
                        }
                    }
                    // Returns after the first denied permission so the rest are not examined.
                    return;
                }
            }
        }
    }

}
