/*
 * Shows the hole sites of one project in a refreshable list and lets the user search, sort,
 * select, add, delete, open, record or merge them, with the integer type from the launching intent
 * choosing the mode. Type 2 reads and writes sites in the local database; every other type loads
 * them from the server, and any type other than 0, 1 or 2 only returns the tapped site to the
 * caller. Every reload goes through refreshData, which clears mList, calls loadData and, for types
 * 0 and 1, fetches the project details again into the project field. Adding a site and merging a
 * local site into a server project run through startActivityForResult and resume in
 * onActivityResult; a merge first uploads unsent record files, then posts the site with its
 * records. A RxBus subscription made at the end of initData and dropped in onDestroy reloads the
 * list whenever a HoleSite event is posted.
 */
package com.my.jingtanyun.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;
import cn.com.heaton.blelibrary.ble.Ble;
import cn.com.heaton.blelibrary.ble.model.BleDevice;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.lzy.okgo.model.Response;
import com.my.jingtanyun.MyApplication;
import com.my.jingtanyun.R;
import com.my.jingtanyun.adapter.SiteListAdapter;
import com.my.jingtanyun.base.BaseActivity;
import com.my.jingtanyun.database.DaoUtilsStore;
import com.my.jingtanyun.dialog.ConnectDeviceDialog;
import com.my.jingtanyun.dialog.ToLoginDialog;
import com.my.jingtanyun.model.AddOperation;
import com.my.jingtanyun.model.HoleSite;
import com.my.jingtanyun.model.HoleSiteRecord;
import com.my.jingtanyun.model.ListResult;
import com.my.jingtanyun.model.MergeProject;
import com.my.jingtanyun.model.Project;
import com.my.jingtanyun.model.RecordFile;
import com.my.jingtanyun.model.Result;
import com.my.jingtanyun.model.UploadFile;
import com.my.jingtanyun.utils.HttpUrlUtils;
import com.my.jingtanyun.utils.PermissionUtil;
import com.my.jingtanyun.utils.RxBus;
import com.my.jingtanyun.utils.ViewUtils;
import com.my.jingtanyun.utils.okgo.OkClient;
import com.my.jingtanyun.utils.okgo.UploadFileWithDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements the adapter's ActionEvent, so the row buttons call onDelete, onDetail, onNewRecode,
 * onMergeProject and onPlayBack with the row's index in mList.
 */
public class SiteListActivity extends BaseActivity implements SiteListAdapter.ActionEvent {
    private static final String TAG = "SiteList";
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.ed_right)
    TextView edRight;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.iv_right_left)
    ImageView ivRightLeft;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_director)
    TextView tvDirector;
    @BindView(R.id.iv_member)
    ImageView ivMember;
    @BindView(R.id.ll_fgx)
    LinearLayout llFgx;
    @BindView(R.id.tv_order_top)
    TextView tvOrderTop;
    @BindView(R.id.tv_order_bottom)
    TextView tvOrderBottom;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.tv_copy_project_no)
    TextView tvCopyProjectNo;
    @BindView(R.id.project_info_title)
    RelativeLayout projectInfoTitle;
    @BindView(R.id.tv_project_name)
    TextView tvProjectName;
    @BindView(R.id.tv_project_code)
    TextView tvProjectCode;
    @BindView(R.id.tv_project_no)
    TextView tvProjectNo;
    @BindView(R.id.tv_project_member_num)
    TextView tvProjectMemberNum;
    @BindView(R.id.tv_project_finish_site_num)
    TextView tvProjectFinishSiteNum;
    @BindView(R.id.tv_project_not_finish_site_num)
    TextView tvProjectNotFinishSiteNum;
    @BindView(R.id.tv_project_time)
    TextView tvProjectTime;
    @BindView(R.id.ll_project_info)
    LinearLayout llProjectInfo;
    @BindView(R.id.ll_edit_info)
    LinearLayout llEditInfo;
    @BindView(R.id.ll_project_title)
    LinearLayout llProjectTitle;
    @BindView(R.id.project_info_view_more)
    LinearLayout projectInfoViewMore;
    @BindView(R.id.floatingActionButton)
    FloatingActionButton floatingActionButton;
    @BindView(R.id.tv_lately_project_name)
    TextView tvLatelyProjectName;
    @BindView(R.id.l_lately_project)
    LinearLayout lLatelyProject;
    @BindView(R.id.tv_device_name)
    TextView tvDeviceName;
    @BindView(R.id.tv_probe_name)
    TextView tvProbeName;
    @BindView(R.id.srl_refresh)
    SmartRefreshLayout srlRefresh;

    /**
     * Holds mList and the selected index; it is created in initData, which must happen before
     * initListener and loadData because both use it.
     */
    private SiteListAdapter siteListAdapter;
    /**
     * Filled by the projectDetail response in initProjectInfo, so it stays null until that answer
     * arrives; for type 2 it is built locally before record screens open. It is passed to the add,
     * detail and record screens.
     */
    Project project;

    /**
     * Index in mList of the site being merged; onMergeProject sets it before the target project is
     * chosen, and onActivityResult and mergeProject read it afterwards.
     */
    Integer mergeSelectPosition;

    /**
     * Maps each file's index in the current upload batch to its RecordFile row, so the paths the
     * server returns can be written back to the right rows; UploadFiles clears it at the start.
     */
    Map<Integer, RecordFile> uploadFiles = new HashMap<Integer, RecordFile>();

    String projectId;
    /**
     * 0 for created projects, 1 for joined ones, 2 for the temporary local project, and any other
     * value for picking a site; it is read from the intent in initData.
     */
    int type = 0;

    private List<HoleSite> mList = new ArrayList<>();
    /**
     * Search text sent to the server or used in the local LIKE clause; an empty string means no
     * filter.
     */
    private String keyword = "";
    /**
     * Either "desc" or "asc"; the order button flips it, and it is used both as the server's order
     * parameter and in the local ORDER BY.
     */
    private String order = "desc";
    /**
     * These two codes let onActivityResult tell an added site apart from a chosen merge target.
     */
    int addSiteRequestCode = 1;
    int mergeToProjectRequestCode = 2;


    /**
     * Routes the header buttons; the map, member and project-info screens all receive projectId
     * and type so they can show the same project in the same mode.
     */
    @OnClick({R.id.iv_back, R.id.iv_right, R.id.iv_right_left, R.id.iv_guiding_right, R.id.order, R.id.project_info_copy_project_no, R.id.project_info_edit_info, R.id.project_info_view_more})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_right:
                // Hiding the search box leaves keyword unchanged, so the last filter stays in
                // force until a new search is submitted.
                if (edRight.getVisibility() == View.VISIBLE) {
                    edRight.setVisibility(View.GONE);
                } else {
                    edRight.setVisibility(View.VISIBLE);
                    // The box is made focusable and focused first because showSoftInput only
                    // attaches the keyboard to the focused view.
                    edRight.setFocusable(true);
                    edRight.setFocusableInTouchMode(true);
                    edRight.requestFocus();
                    InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputManager.showSoftInput(edRight, 0);
                }
                break;
            case R.id.iv_right_left:
                Intent intent = new Intent(context, ProjectSiteMapActivity.class);
                intent.putExtra("projectId", projectId);
                intent.putExtra("type", type);
                startActivity(intent);
                break;
            case R.id.iv_guiding_right:
                Intent intent2 = new Intent(context, MemberListActivity.class);
                intent2.putExtra("type", type);
                intent2.putExtra("projectId", projectId);
                startActivity(intent2);
                break;
            case R.id.order:
                // Example: with order "desc", a tap sets "asc", reloads, and highlights the top
                // label while the bottom label turns plain; the next tap reverses all three.
                if (order.equals("desc")) {
                    mList.clear();
                    order = "asc";
                    refreshData();
                    tvOrderTop.setTextColor(context.getResources().getColor(R.color.site_order_selected));
                    tvOrderBottom.setTextColor(context.getResources().getColor(R.color.site_order));
                } else {
                    mList.clear();
                    order = "desc";
                    refreshData();
                    tvOrderBottom.setTextColor(context.getResources().getColor(R.color.site_order_selected));
                    tvOrderTop.setTextColor(context.getResources().getColor(R.color.site_order));
                }
                break;
            case R.id.project_info_copy_project_no:
                ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData mClipData = ClipData.newPlainText("Label", tvProjectNo.getText());
                // 将ClipData内容放到系统剪贴板里。
                cm.setPrimaryClip(mClipData);
                Toast.makeText(this, "已复制", Toast.LENGTH_LONG).show();
                break;
            case R.id.project_info_edit_info:
            case R.id.project_info_view_more:
                // The edit and view-more buttons share this branch and open the same project info
                // screen.
                Intent intent1 = new Intent(context, EditProjectInfoActivity.class);
                intent1.putExtra("projectId", projectId);
                intent1.putExtra("type", type);
                startActivity(intent1);
                break;
        }
    }

    @Override
    public int initLayout() {
        return R.layout.activity_site_list;
    }

    @Override
    public void initData() {
        // Sets up the header, reads projectId, title and type from the intent, shapes the screen
        // for the type, then builds the list and listeners before the first load.
        ivBack.setVisibility(View.VISIBLE);
        tvTitle.setVisibility(View.VISIBLE);
        ivRight.setImageResource(R.drawable.icon_search);
        ivRight.setVisibility(View.VISIBLE);
        ivRightLeft.setImageResource(R.drawable.area);
        ivRightLeft.setVisibility(View.VISIBLE);

        Intent i = getIntent();
        projectId = i.getStringExtra("projectId");
        tvName.setText(i.getStringExtra("title"));
        type = i.getIntExtra("type", 0);

        // Type 0 shows the full info block; type 1 collapses it behind view-more and hides the add
        // button until projectDetail reports closedManagement "0"; type 2 hides director, members
        // and info because the project is local; any other type hides the whole project header and
        // the add button.
        if (type == 0) {
            tvTitle.setText("我创建的");
            initProjectInfo();
        } else if (type == 1) {
            tvTitle.setText("我加入的");
            initProjectInfo();
            llProjectInfo.setVisibility(View.GONE);
            projectInfoTitle.setBackgroundResource(R.drawable.border_bottom);
            projectInfoViewMore.setVisibility(View.VISIBLE);
            lLatelyProject.setVisibility(View.VISIBLE);
            floatingActionButton.setVisibility(View.GONE);
        } else if (type == 2) {
            tvTitle.setText("临时工程");
            tvLatelyProjectName.setText("临时工程");

            tvDirector.setVisibility(View.GONE);
            llProjectInfo.setVisibility(View.GONE);
            projectInfoTitle.setBackgroundResource(R.drawable.border_bottom);
            projectInfoViewMore.setVisibility(View.GONE);
            ivMember.setVisibility(View.GONE);
            findViewById(R.id.iv_guiding_right).setVisibility(View.GONE);
            llFgx.setVisibility(View.GONE);
            lLatelyProject.setVisibility(View.VISIBLE);
        } else {
            tvTitle.setText("选择孔位");
            lLatelyProject.setVisibility(View.GONE);
            llProjectInfo.setVisibility(View.GONE);
            llProjectTitle.setVisibility(View.GONE);
            floatingActionButton.setVisibility(View.GONE);
        }
        // Only the first connected BLE device's name is shown, and the probe number comes from the
        // application object.
        if (type == 1 || type == 2) {
            List<BleDevice> bleDevices = Ble.getInstance().getConnectedDevices();
            if (!bleDevices.isEmpty()) {
                BleDevice bleDevice = bleDevices.get(0);
                tvDeviceName.setText(bleDevice.getBleName());
                tvProbeName.setText(MyApplication.getInstance().probeNumber);
            } else {
                tvDeviceName.setText("未连接");
                tvProbeName.setText("未连接");
            }
        }

        edRight.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search key of the keyboard runs a query; returning true marks the
                // action as handled.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    keyword = edRight.getText().toString();
                    refreshData();
                    return true;
                }
                return false;
            }
        });
        rvList.setLayoutManager(new LinearLayoutManager(context));
        siteListAdapter = new SiteListAdapter(mList, context);
        siteListAdapter.setType(type);
        siteListAdapter.setActionEventListener(this);
        // bindToRecyclerView attaches the adapter to the list, which its load-more calls later
        // rely on.
        siteListAdapter.bindToRecyclerView(rvList);
        srlRefresh.setRefreshHeader(new ClassicsHeader(context));

        initListener();
        loadData();


        // For types 0 and 1, type 0 opens AddMoreSiteActivity with the current project, while type
        // 1 first needs a connected BLE device; every result returns to onActivityResult under
        // addSiteRequestCode.
        if (type < 2) {
            floatingActionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // When the permission check returns false the click stops here; answers to a
                    // request made with code PermissionUtil.ALL are handled in
                    // onRequestPermissionsResult.
                    if (!PermissionUtil.ALL(SiteListActivity.this)) {
                        return;
                    }
                    if (type == 1) {
                        if (Ble.getInstance().getConnectedDevices().isEmpty()) {
                            ConnectDeviceDialog connectDeviceDialog = new ConnectDeviceDialog(SiteListActivity.this);
                            connectDeviceDialog.show();
                        } else {
                            Intent intent = new Intent(SiteListActivity.this, AddSiteActivity.class);
                            startActivityForResult(intent, addSiteRequestCode);
                        }
                    } else {
                        Intent intent = new Intent(SiteListActivity.this, AddMoreSiteActivity.class);
                        intent.putExtra("project", project);
                        startActivityForResult(intent, addSiteRequestCode);
                    }
                }
            });
        } else {
            // For type 2 and higher, adding always needs a connected BLE device and opens the
            // single-site AddSiteActivity.
            floatingActionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!PermissionUtil.ALL(SiteListActivity.this)) {
                        return;
                    }
                    if (Ble.getInstance().getConnectedDevices().isEmpty()) {
                        ConnectDeviceDialog connectDeviceDialog = new ConnectDeviceDialog(SiteListActivity.this);
                        connectDeviceDialog.show();
                    } else {
                        Intent intent = new Intent(SiteListActivity.this, AddSiteActivity.class);
                        startActivityForResult(intent, addSiteRequestCode);
                    }
                }
            });
        }

        // Subscribing comes last, after the adapter exists, because each event calls refreshData,
        // which uses the adapter.
        initRxBus();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the subscribe call in initRxBus.
        RxBus.getInstance().unSubcribe();
    }

    private void initRxBus() {
        RxBus.getInstance().subscribe(HoleSite.class, new Consumer<HoleSite>() {
            @Override
            public void accept(HoleSite holeSite) throws Exception {
                // refreshData touches the adapter and views, which must run on the UI thread, and
                // accept may be called on another thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        refreshData();
                    }
                });
            }
        });
    }


    private void initListener() {
        // Keeps at most one row selected. Example: with row 2 selected, tapping 5 clears 2, marks
        // 5 and stores 5; tapping 5 again clears it and stores null.
        siteListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // In picking mode the tapped site goes back to the caller as the "site" extra and
                // the screen closes.
                if (type == 3) {
                    Intent intent = new Intent();
                    intent.putExtra("site", mList.get(position));
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                } else {
                    Integer selectPosition = siteListAdapter.getSelectedPosition();
                    if (selectPosition != null && selectPosition == position) {
                        mList.get(position).setSelected(false);
                        siteListAdapter.setSelectedPosition(null);
                    } else {
                        if (selectPosition != null) {
                            mList.get(selectPosition).setSelected(false);
                        }
                        mList.get(position).setSelected(true);
                        selectPosition = position;
                        siteListAdapter.setSelectedPosition(selectPosition);
                    }
                    // setNewData redraws the rows so the changed selected flags appear.
                    siteListAdapter.setNewData(mList);
                }
            }
        });
        srlRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Pull-to-refresh reloads with the current keyword and order.
                refreshData();
            }
        });
    }

    private void refreshData() {
        // The list is emptied and redrawn at once so old rows disappear while the load runs; types
        // 0 and 1 also fetch project details again, so the site counts update.
        mList.clear();
        siteListAdapter.notifyDataSetChanged();
        loadData();
        if (type == 0 || type == 1) {
            initProjectInfo();
        }
    }

    private void loadDataFromNetwork() {
        // Posts projectId, keyword and order; both callbacks dismiss the dialog and end the
        // refresh and load-more states, so the spinner stops whether or not the call succeeds.
        loadingDialog.show();
        JSONObject params = new JSONObject();
        params.put("projectId", projectId);
        params.put("keyword", keyword);
        params.put("order", order);
        OkClient.getInstance().post("http://api.survey.example:80/api/Project/sites", params, new OkClient.EntityCallBack<ListResult<HoleSite>, HoleSite>(context, HoleSite.class) {
            @Override
            public void onError(Response<ListResult<HoleSite>> response) {
                super.onError(response);
                Log.i(TAG, "onError" + response.toString());
                loadingDialog.dismiss();
                siteListAdapter.loadMoreComplete();
                srlRefresh.finishRefresh();
            }

            @Override
            public void onSuccess(Response<ListResult<HoleSite>> response) {
                super.onSuccess(response);
                loadingDialog.dismiss();
                siteListAdapter.loadMoreComplete();
                srlRefresh.finishRefresh();

                ListResult<HoleSite> listResult = response.body();
                if (listResult == null) {
                    return;
                }
                // A non-200 code leaves the list as refreshData emptied it; null data shows an
                // empty-data toast and also leaves it empty.
                if (listResult.getCode() == HttpUrlUtils.HTTP_200) {
                    List<HoleSite> holeSites = listResult.getData();
                    // The selection is dropped because indexes no longer match the rows that come
                    // back.
                    siteListAdapter.setSelectedPosition(null);
                    if (holeSites == null) {
                        ViewUtils.makeToast(context, "数据为空", 500);
                    } else {
                        // Overlapping reloads each bring the whole list, so it replaces what is there.
                        mList.clear();
                        mList.addAll(holeSites);
                        siteListAdapter.setNewData(mList);
                    }
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Nothing runs when data is null, not even a refresh.
        if (data != null) {
            if (requestCode == addSiteRequestCode) {
                if (resultCode == Activity.RESULT_OK) {
                    // Type 1: the new site gets this project's id, with projectId parsed as an
                    // integer, and a depthPlateHead of 0.0 when unset, then goes to createSite; on
                    // success it takes the returned id and the record screen opens.
                    if (type == 1) {
                        HoleSite holeSite = (HoleSite) data.getSerializableExtra("site");
                        holeSite.setProjectId(Integer.valueOf(projectId));
                        if(holeSite.getDepthPlateHead() == null){
                            holeSite.setDepthPlateHead(0.0);
                        }
                        Gson gson = new Gson();
                        // The Gson round trip turns the HoleSite into a Map so its fields can fill
                        // the JSONObject; the keys follow Gson's field names.
                        Map<String, Object> map = gson.fromJson(gson.toJson(holeSite), Map.class);
                        JSONObject params = new JSONObject(map);
                        OkClient.getInstance().post("http://api.survey.example:80/api/Project/createSite", params, new OkClient.EntityCallBack<Result<AddOperation>, AddOperation>(context, AddOperation.class) {
                            @Override
                            public void onError(Response<Result<AddOperation>> response) {
                                super.onError(response);
                            }

                            @Override
                            public void onSuccess(Response<Result<AddOperation>> response) {
                                super.onSuccess(response);

                                Result<AddOperation> addResult = response.body();
                                if (addResult == null) {
                                    return;
                                }
                                if (addResult.getCode() == HttpUrlUtils.HTTP_200) {
                                    holeSite.setId(Integer.valueOf(addResult.getData().getId()));
                                    if (type == 1) {
                                        Intent intent = new Intent(context, LocationAndSiteMapActivity.class);
                                        intent.putExtra("project", project);
                                        intent.putExtra("site", holeSite);
                                        intent.putExtra("type", type);
                                        startActivity(intent);
                                    }
                                } else {
                                    Toast.makeText(SiteListActivity.this, addResult.getMsg(), Toast.LENGTH_LONG).show();
                                }
                            }
                        });
                    } else if (type == 2) {
                        // Type 2: the site is stored locally with table_data_type 0, which the
                        // local queries filter on, project 0, unfinished, depth 0, the insert date
                        // as now and time in whole seconds. Example: 12,345 ms gives 12.
                        HoleSite holeSite = (HoleSite) data.getSerializableExtra("site");
                        holeSite.setTableDataType(0);
                        holeSite.setProjectId(0);
                        holeSite.setId(0);
                        holeSite.setFinished(false);
                        Date date = new Date(System.currentTimeMillis());
                        holeSite.setTable_insert_date(date);
                        holeSite.setTime(Long.valueOf(date.getTime()/1000).intValue());
                        holeSite.setDepth(0.0);

                        // The auto id exists only after the insert, so it is copied into id and
                        // the row is updated; local records are later matched by site_id against
                        // getId().
                        DaoUtilsStore.getInstance().getHoleSiteDaoUtils().insert(holeSite);
                        holeSite.setId(holeSite.getTableAutoId().intValue());
                        DaoUtilsStore.getInstance().getHoleSiteDaoUtils().update(holeSite);
                        // Type 2 has no server project, so a Project carrying the temporary name
                        // and code "***" is passed to the record screen.
                        if (project == null) {
                            project = new Project();
                        }
                        project.setName("临时工程");
                        project.setCode("***");
                        Intent intent = new Intent(context, LocationAndSiteMapActivity.class);
                        intent.putExtra("project", project);
                        intent.putExtra("site", holeSite);
                        intent.putExtra("type", type);
                        startActivity(intent);
                    }
                }
                // The list reloads after any add result that carries data, whatever its result
                // code.
                refreshData();
            } else if (requestCode == mergeToProjectRequestCode && resultCode == Activity.RESULT_OK) {
                if (mergeSelectPosition == null) {
                    return;
                } else {
                    Project mergeProject = (Project) data.getSerializableExtra("project");
                    // Uploads the site's unsent files first; UploadFiles then calls mergeProject
                    // with the chosen project.
                    UploadFiles(mergeSelectPosition, mergeProject);
                }
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Runs the query on the calling thread and replaces mList with its result, then hands that new
     * list to the adapter so both share it. Example: keyword "a'b" and order "desc" give "where
     * table_data_type = 0 and name like '%a''b%'  order by table_insert_date desc".
     */
    public void loadDataFromDatabase() {
        loadingDialog.show();
        String sqlWhere = "";
        if (!keyword.isEmpty()) {
            // 转义单引号，避免关键字破坏 SQL 语句
            sqlWhere = "where table_data_type = 0 " + "and name like '%" + keyword.replace("'", "''") + "%' ";
        } else {
            sqlWhere = "where table_data_type = 0";
        }
        sqlWhere += " order by table_insert_date " + order;
        mList = DaoUtilsStore.getInstance().getHoleSiteDaoUtils().queryByNativeSql(sqlWhere, null);
        // Every loaded site starts unselected.
        for (int i = 0; i < mList.size(); i++) {
            mList.get(i).setSelected(false);
        }
        siteListAdapter.setNewData(mList);
        loadingDialog.dismiss();
        siteListAdapter.loadMoreComplete();
        srlRefresh.finishRefresh();
    }

    private void loadData() {
        // Only type 2 reads from the local database; every other type asks the server.
        if (type != 2) {
            loadDataFromNetwork();
        } else {
            loadDataFromDatabase();
        }
    }

    // 工程信息
    private void initProjectInfo() {
        // Posts projectId to projectDetail and stores the result in project; type 0 fills the info
        // block, type 1 sets the add button and the recent-project name, and a non-200 code shows
        // the server message.
        JSONObject params = new JSONObject();
        params.put("projectId", projectId);
        OkClient.getInstance().post("http://api.survey.example:80/api/Project/projectDetail", params, new OkClient.EntityCallBack<Result<Project>, Project>(context, Project.class) {
            @Override
            public void onError(Response<Result<Project>> response) {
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
                    if (type == 0) {
                        tvProjectName.setText(project.getName());
                        tvProjectCode.setText(project.getCode());
                        tvProjectNo.setText(project.getProjectNo());
                        tvProjectMemberNum.setText(String.valueOf(project.getMemberNum()));
                        tvProjectFinishSiteNum.setText(String.valueOf(project.getFinishedSiteNum()));
                        tvProjectNotFinishSiteNum.setText(String.valueOf(project.getUnFinishedSiteNum()));
                        // Project time is in seconds and is multiplied by 1000 for Date. Example:
                        // 12 becomes 12,000 ms, then is formatted as year, month and day.
                        tvProjectTime.setText(new SimpleDateFormat("yyyy年MM月dd日").format(new Date(Long.valueOf(project.getTime()) * 1000)));
                    }
                    if (type == 1) {
                        // "0" shows the add button; any other value hides it.
                        if (project.getClosedManagement().equals("0")) {
                            floatingActionButton.setVisibility(View.VISIBLE);
                        } else {
                            floatingActionButton.setVisibility(View.GONE);
                        }
                        tvLatelyProjectName.setText(project.getName());
                    }
                } else {
                    Toast.makeText(SiteListActivity.this, result.getMsg(), Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    @Override
    public void onDelete(int position) {
        if (type != 2) {
            // The site is kept rather than its index, since the list can be reloaded before the answer.
            final HoleSite site = mList.get(position);
            JSONObject params = new JSONObject();
            // The server deletes by site id, not by list index.
            params.put("siteId", site.getId());
            OkClient.getInstance().post("http://api.survey.example:80/api/Project/delSite", params, new OkClient.EntityCallBack<Result<Object>, Object>(this, Object.class) {
                @Override
                public void onError(Response<Result<Object>> response) {
                    super.onError(response);
                }

                @Override
                public void onSuccess(Response<Result<Object>> response) {
                    super.onSuccess(response);
                    Result<Object> result = response.body();
                    if (result == null) {
                        return;
                    }
                    if (result.getCode() == HttpUrlUtils.HTTP_200) {
                        // Removing by object handles rows that shifted, and the selection is
                        // dropped because indexes change.
                        mList.remove(site);
                        siteListAdapter.setSelectedPosition(null);
                        siteListAdapter.notifyDataSetChanged();
                        Toast.makeText(siteListAdapter.getmContext(), result.getMsg(), Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(siteListAdapter.getmContext(), result.getMsg(), Toast.LENGTH_LONG).show();
                    }
                }
            });
        } else {
            // Type 2 deletes locally in order: the site's records found by site_id, each record's
            // files found by record_id with the disk file removed before the row, then each record
            // and finally the site.
            String sql = "where table_data_type = 0 and site_id = " + mList.get(position).getId();
            List<HoleSiteRecord> holeSiteRecords = DaoUtilsStore.getInstance().getHoleSiteRecordDaoUtils().queryByNativeSql(sql, null);

            for (int j = 0; j < holeSiteRecords.size(); j++) {
                String sql2 = "where table_data_type = 0 and record_id = " + holeSiteRecords.get(j).getId();
                List<RecordFile> recordFiles = DaoUtilsStore.getInstance().getRecordFileDaoUtils().queryByNativeSql(sql2, null);

                for (int k = 0; k < recordFiles.size(); k++) {
                    File file = new File(recordFiles.get(k).getFilePath());
                    if (file.isFile() && file.exists()) {
                        file.delete();
                    }
                    DaoUtilsStore.getInstance().getRecordFileDaoUtils().delete(recordFiles.get(k));
                }
                DaoUtilsStore.getInstance().getHoleSiteRecordDaoUtils().delete(holeSiteRecords.get(j));
            }
            DaoUtilsStore.getInstance().getHoleSiteDaoUtils().delete(mList.get(position));

            // Here the removal runs at once, so the index still points at the same site.
            mList.remove(position);
            siteListAdapter.setSelectedPosition(null);
            siteListAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onPlayBack(int position) {

    }

    @Override
    public void onDetail(int position) {
        // Opens the site's record list with project, ids, site and type.
        Intent intent = new Intent(this, SiteRecordListActivity.class);
        intent.putExtra("project", project);
        intent.putExtra("projectId", projectId);
        intent.putExtra("siteId", mList.get(position).getId().toString());
        intent.putExtra("site", mList.get(position));
        intent.putExtra("type", type);
        // Builds a path-style title. Example: tvName "A" and site "S1" give "A/S1".
        intent.putExtra("title", tvName.getText() + "/" + mList.get(position).getName());
        startActivity(intent);
    }

    @Override
    public void onNewRecode(int position) {
        // Recording needs the permissions and a connected BLE device; otherwise the connect dialog
        // opens.
        if (!PermissionUtil.ALL(this)) {
            return;
        }
        if (Ble.getInstance().getConnectedDevices().isEmpty()) {
            ConnectDeviceDialog connectDeviceDialog = new ConnectDeviceDialog(this);
            connectDeviceDialog.show();
        } else {
            // Type 2 builds a fresh Project with the temporary name and code on every call.
            if(type == 2){
                project = new Project();
                project.setName("临时工程");
                project.setCode("***");
            }
            Intent intent = new Intent(context, LocationAndSiteMapActivity.class);
            intent.putExtra("project", project);
            intent.putExtra("site", mList.get(position));
            intent.putExtra("type", type);
            // isContinue is 0 when the record screen opens from this list.
            intent.putExtra("isContinue", 0);
            startActivity(intent);
        }
    }

    private void UploadFiles(int position, Project project) {
        // Gathers the selected site's local record files, sends them in one upload under the field
        // "file[]", writes the returned paths back and then merges; with nothing to upload it
        // merges at once.
        uploadFiles.clear();
        List<File> files = new ArrayList<>();
        String sql = "where table_data_type = 0 and site_id = " + mList.get(position).getId();
        List<HoleSiteRecord> holeSiteRecords = DaoUtilsStore.getInstance().getHoleSiteRecordDaoUtils().queryByNativeSql(sql, null);

        for (int j = 0; j < holeSiteRecords.size(); j++) {
            String sql2 = "where table_data_type = 0 and record_id = " + holeSiteRecords.get(j).getId();
            List<RecordFile> recordFiles = DaoUtilsStore.getInstance().getRecordFileDaoUtils().queryByNativeSql(sql2, null);

            for (int k = 0; k < recordFiles.size(); k++) {
                // Only files with a null or empty url are sent, and only if they still exist on
                // disk.
                if (recordFiles.get(k).getUrl() == null || recordFiles.get(k).getUrl().isEmpty()) {
                    File file = new File(recordFiles.get(k).getFilePath());
                    if (file.isFile() && file.exists()) {
                        files.add(file);
                        // 以文件在上传列表中的下标为键，与服务器返回结果一一对应
                        uploadFiles.put(files.size() - 1, recordFiles.get(k));
                    }
                }
            }
        }

        if (files.size() == 0) {
            // 直接上传数据
            mergeProject(project);
        } else {
            UploadFileWithDialog uploadFileWithDialog = new UploadFileWithDialog<ListResult<UploadFile>, UploadFile>(this, UploadFile.class) {
                @Override
                public void onSuccess(Response<ListResult<UploadFile>> response) {
                    super.onSuccess(response);
                    // The i-th returned path goes to the i-th sent file. Example: sending A then C
                    // gives uploadFiles {0: A, 1: C}, so path 0 sets A's url and path 1 sets C's,
                    // both rows are updated, and the merge follows; on error only a toast shows.
                    List<UploadFile> uploadFiles_server = response.body().getData();
                    for (int i = 0; i < uploadFiles_server.size(); i++) {
                        uploadFiles.get(i).setUrl(uploadFiles_server.get(i).getPath());
                        DaoUtilsStore.getInstance().getRecordFileDaoUtils().update(uploadFiles.get(i));
                    }
                    mergeProject(project);
                }

                @Override
                public void onError(Response<ListResult<UploadFile>> response) {
                    super.onError(response);
                    Toast.makeText(siteListAdapter.getmContext(), "文件上传失败", Toast.LENGTH_LONG).show();
                }
            };

            uploadFileWithDialog.upload("http://api.survey.example:80/api/User/upload", "file[]", files);
        }
    }

    private void mergeProject(Project project) {
        MergeProject mergeProject = new MergeProject();
        // Builds the import body from the site at mergeSelectPosition, the field rather than
        // UploadFiles' parameter, together with its local records and files, for the chosen
        // project's id.
        mergeProject.setProjectId(project.getId());
        MergeProject.MergeHoleSite mergeHoleSite = new MergeProject.MergeHoleSite();
        mergeHoleSite.setName(mList.get(mergeSelectPosition).getName());
        mergeHoleSite.setInvestigationType(mList.get(mergeSelectPosition).getInvestigationType());
        mergeHoleSite.setCollectionOption(mList.get(mergeSelectPosition).getCollectionOption());
        mergeHoleSite.setDepthMode(mList.get(mergeSelectPosition).getDepthMode());
        mergeHoleSite.setDepthPlateHead(mList.get(mergeSelectPosition).getDepthPlateHead());
        mergeHoleSite.setLongitude(mList.get(mergeSelectPosition).getLongitude());
        mergeHoleSite.setLatitude(mList.get(mergeSelectPosition).getLatitude());
        mergeHoleSite.setDepth(mList.get(mergeSelectPosition).getDepth());
        mergeHoleSite.setFinished(mList.get(mergeSelectPosition).getFinished());
        mergeHoleSite.setFinshedTime(mList.get(mergeSelectPosition).getFinshedTime());
        mergeHoleSite.setTime(mList.get(mergeSelectPosition).getTime());

        List<MergeProject.MergeHoleSiteRecord> mergeHoleSiteRecords = new ArrayList<>();

        String sql = "where table_data_type = 0 and site_id = " + mList.get(mergeSelectPosition).getId();
        List<HoleSiteRecord> holeSiteRecords = DaoUtilsStore.getInstance().getHoleSiteRecordDaoUtils().queryByNativeSql(sql, null);

        for (int j = 0; j < holeSiteRecords.size(); j++) {
            MergeProject.MergeHoleSiteRecord mergeHoleSiteRecord = new MergeProject.MergeHoleSiteRecord();
            mergeHoleSiteRecord.setNum(holeSiteRecords.get(j).getNum());
            mergeHoleSiteRecord.setTime(holeSiteRecords.get(j).getTime());
            mergeHoleSiteRecord.setDepth(holeSiteRecords.get(j).getDepth());

            List<MergeProject.MergeHoleSiteRecordFile> mergeHoleSiteRecordFiles = new ArrayList<>();

            String sql2 = "where table_data_type = 0 and record_id = " + holeSiteRecords.get(j).getId();
            List<RecordFile> recordFiles = DaoUtilsStore.getInstance().getRecordFileDaoUtils().queryByNativeSql(sql2, null);

            for (int k = 0; k < recordFiles.size(); k++) {
                // Only files with a url are listed, so files that stayed on the device are not
                // part of the import.
                if (recordFiles.get(k).getUrl() != null) {
                    MergeProject.MergeHoleSiteRecordFile mergeHoleSiteRecordFile = new MergeProject.MergeHoleSiteRecordFile();

                    mergeHoleSiteRecordFile.setFileType(recordFiles.get(k).getType().toString());
                    mergeHoleSiteRecordFile.setFileSize(recordFiles.get(k).getSize());
                    mergeHoleSiteRecordFile.setFileUrl(recordFiles.get(k).getUrl());
                    mergeHoleSiteRecordFile.setTime(recordFiles.get(k).getTime());
                    mergeHoleSiteRecordFiles.add(mergeHoleSiteRecordFile);
                }
            }
            mergeHoleSiteRecord.setRecordDatas(mergeHoleSiteRecordFiles);
            mergeHoleSiteRecords.add(mergeHoleSiteRecord);
        }
        mergeHoleSite.setRecords(mergeHoleSiteRecords);
        mergeProject.setSite(mergeHoleSite);

        Gson gson = new Gson();
        // Same Gson-to-Map conversion as for createSite, so the nested records and files become
        // JSON objects.
        Map<String, Object> map = gson.fromJson(gson.toJson(mergeProject), Map.class);
        JSONObject params = new JSONObject(map);
        OkClient.getInstance().post("http://api.survey.example:80/api/Project/importToProject", params, new OkClient.EntityCallBack<Result<Object>, Object>(context, Object.class) {
            @Override
            public void onError(Response<Result<Object>> response) {
                super.onError(response);
            }

            @Override
            public void onSuccess(Response<Result<Object>> response) {
                super.onSuccess(response);
                Result<Object> result = response.body();
                if (result == null) {
                    return;
                }
                if (result.getCode() == HttpUrlUtils.HTTP_200) {
                    // Either way the server's message is shown; nothing in the list changes.
                    Toast.makeText(SiteListActivity.this, result.getMsg(), Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(SiteListActivity.this, result.getMsg(), Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    @Override
    public void onMergeProject(int position) {
        // Without a token the login dialog opens; otherwise the row index is kept and ProjectList
        // opens in type 3 to pick the target, whose result comes back under
        // mergeToProjectRequestCode.
        if (MyApplication.getInstance().getTokenId() == null) {
            ToLoginDialog toLoginDialog = new ToLoginDialog(context);
            toLoginDialog.show();
        } else {
            mergeSelectPosition = position;
            Intent intent = new Intent(context, ProjectList.class);
            intent.putExtra("type", 3);
            startActivityForResult(intent, mergeToProjectRequestCode);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Checks the answers in order and stops at the first denied one; if its rationale flag is
        // false, a dialog offers the app settings page, and the loop breaks either way.
        if (requestCode == PermissionUtil.ALL) {
            boolean showRequestPermission = true;

            for (int i = 0; i < grantResults.length; i++) {
                // The rationale flag is read for each permission, but only the value for a denied
                // one is used.
                showRequestPermission = ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[i]);
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    //权限拒绝判断是否勾选禁止后不再询问
                    if (!showRequestPermission) {
                        // 禁止后不再询问应该提示用户打开权限
                        if (context == null || context.isFinishing()) {
                            return;
                        }
                        new AlertDialog.Builder(context).setMessage("已禁止应用获取定位或存储权限，是否跳转到应用设置页面？")
                                .setNegativeButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        Intent intent = new Intent(
                                                Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                        // The package URI makes the settings screen open on this
                                        // app's details page.
                                        intent.setData(Uri.parse("package:" + context.getPackageName()));
                                        context.startActivity(intent);
                                    }
                                }).setPositiveButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).show();
                    }
                    break;
                }
            }
        }
    }
}
