/*
 * Lists the construction records of one hole site and lets the user select a record, play it back,
 * open its data, continue it or delete it. The intent supplies the project, site, ids and a type.
 * Types other than 2 load records from the server by site id, while type 2 reads local database
 * rows with table_data_type 0 for the site, newest first. Adapter buttons call the ActionEvent
 * methods with a list position, and all four index mList, so the list and the adapter must stay in
 * step. The first load and pull-to-refresh both go through loadData, which clears the list and the
 * selection before anything else.
 */
package com.my.jingtanyun.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.heaton.blelibrary.ble.Ble;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.okgo.model.Response;
import com.my.jingtanyun.R;
import com.my.jingtanyun.adapter.RecordListAdapter;
import com.my.jingtanyun.base.BaseActivity;
import com.my.jingtanyun.database.DaoUtilsStore;
import com.my.jingtanyun.dialog.ConnectDeviceDialog;
import com.my.jingtanyun.model.HoleSite;
import com.my.jingtanyun.model.HoleSiteRecord;
import com.my.jingtanyun.model.ListResult;
import com.my.jingtanyun.model.Project;
import com.my.jingtanyun.model.Result;
import com.my.jingtanyun.utils.HttpUrlUtils;
import com.my.jingtanyun.utils.PermissionUtil;
import com.my.jingtanyun.utils.okgo.OkClient;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 孔位的施工记录：我创建的/我加入的从服务器读取，临时工程读取本地数据库
 */
public class SiteRecordListActivity extends BaseActivity implements RecordListAdapter.ActionEvent {

    TextView tvName;
    SmartRefreshLayout srlRefresh;
    RecyclerView rvList;

    Project project;
    String projectId;
    String siteId;
    HoleSite site;
    /**
     * The title treats every value except 0 and 1 as a temporary project, while loadData and
     * getProject test for exactly 2.
     */
    int type = 0; // 我创建的 type=0；我加入的 type=1; 临时工程 type=2

    /**
     * The adapter is given this list, but loadData's local branch replaces it with a new list, so
     * setNewData has to follow to keep the adapter pointing at the current one.
     */
    private List<HoleSiteRecord> mList = new ArrayList<>();
    private RecordListAdapter recordListAdapter;

    @Override
    public int initLayout() {
        return R.layout.activity_site_record_list;
    }

    @Override
    public void initData() {
        TextView tvTitle = findViewById(R.id.tv_title);
        tvName = findViewById(R.id.tv_name);
        srlRefresh = findViewById(R.id.srl_refresh);
        rvList = findViewById(R.id.rv_list);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        Intent intent = getIntent();
        project = (Project) intent.getSerializableExtra("project");
        projectId = intent.getStringExtra("projectId");
        siteId = intent.getStringExtra("siteId");
        site = (HoleSite) intent.getSerializableExtra("site");
        // A missing extra gives 0, so the screen then behaves as the list of the user's own
        // created projects.
        type = intent.getIntExtra("type", 0);
        tvName.setText(intent.getStringExtra("title"));
        if (type == 0) {
            tvTitle.setText("我创建的");
        } else if (type == 1) {
            tvTitle.setText("我加入的");
        } else {
            tvTitle.setText("临时工程");
        }

        rvList.setLayoutManager(new LinearLayoutManager(context));
        recordListAdapter = new RecordListAdapter(mList, context);
        recordListAdapter.setType(type);
        recordListAdapter.setActionEventListener(this);
        recordListAdapter.bindToRecyclerView(rvList);
        recordListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Only one row can be selected at a time. Tapping the selected row clears it, and
                // tapping another row moves the mark, with both the record's flag and the
                // adapter's position updated. For example, with row 2 selected, tapping 2 leaves
                // nothing selected, while tapping 5 clears row 2 and marks row 5.
                Integer oldPosition = recordListAdapter.getSelectedPosition();
                if (oldPosition != null && oldPosition == position) {
                    mList.get(position).setSelected(false);
                    recordListAdapter.setSelectedPosition(null);
                } else {
                    if (oldPosition != null) {
                        mList.get(oldPosition).setSelected(false);
                    }
                    mList.get(position).setSelected(true);
                    recordListAdapter.setSelectedPosition(position);
                }
                // Passing the same list to setNewData redraws every row, so both the previously
                // selected row and the newly selected one repaint.
                recordListAdapter.setNewData(mList);
            }
        });
        srlRefresh.setRefreshHeader(new ClassicsHeader(context));
        srlRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                loadData();
            }
        });
        loadData();
    }

    private void loadData() {
        // Because the list is cleared before the request, it stays empty while the server call is
        // in flight, and the network results are appended to it.
        mList.clear();
        recordListAdapter.setSelectedPosition(null);
        if (type != 2) {
            loadDataFromNetwork();
        } else {
            mList = DaoUtilsStore.getInstance().getHoleSiteRecordDaoUtils().queryByNativeSql(
                    "where table_data_type = 0 and site_id = ? order by table_insert_date desc", new String[]{siteId});
            recordListAdapter.setNewData(mList);
            // The local query runs synchronously, so the refresh header can be closed at once.
            srlRefresh.finishRefresh();
        }
    }

    private void loadDataFromNetwork() {
        loadingDialog.show();
        JSONObject params = new JSONObject();
        params.put("siteId", siteId);
        OkClient.getInstance().post(HttpUrlUtils.record_list_url, params, new OkClient.EntityCallBack<ListResult<HoleSiteRecord>, HoleSiteRecord>(context, HoleSiteRecord.class) {
            @Override
            public void onError(Response<ListResult<HoleSiteRecord>> response) {
                super.onError(response);
                // Both the error path and the success path close the dialog and the refresh
                // header, so neither keeps spinning after a request ends.
                loadingDialog.dismiss();
                srlRefresh.finishRefresh();
            }

            @Override
            public void onSuccess(Response<ListResult<HoleSiteRecord>> response) {
                super.onSuccess(response);
                loadingDialog.dismiss();
                srlRefresh.finishRefresh();
                ListResult<HoleSiteRecord> result = response.body();
                // A missing body leaves the list empty, because loadData already cleared it.
                if (result == null) {
                    return;
                }
                if (result.getCode() == HttpUrlUtils.HTTP_200 && result.getData() != null) {
                    mList.addAll(result.getData());
                    recordListAdapter.setNewData(mList);
                }
            }
        });
    }

    // 临时工程没有工程信息
    private Project getProject() {
        // For type 2, each call builds a new placeholder project and replaces whatever the intent
        // supplied. Other types return the intent's project, which is null if the extra was
        // absent.
        if (type == 2) {
            project = new Project();
            project.setName("临时工程");
            project.setCode("***");
        }
        return project;
    }

    @Override
    public void onPlayBack(int position) {
        // The site's investigation type is matched against select options of type 0, and the first
        // row's value is used. The value "2" opens the cross-work playback screen, and any other
        // value opens the normal playback screen.
        String investigationType = DaoUtilsStore.getInstance().getSelectOptionsDaoUtils().queryByNativeSql(
                "where type = 0 and id = ?", new String[]{site.getInvestigationType().toString()}).get(0).getValue();
        Intent intent = new Intent(context, investigationType.equals("2") ? PlaybackCrossWorkActivity.class : PlaybackWorkActivity.class);
        intent.putExtra("project", getProject());
        intent.putExtra("site", site);
        intent.putExtra("record", mList.get(position));
        intent.putExtra("type", type);
        startActivity(intent);
    }

    @Override
    public void onDelete(int position) {
        JSONObject params = new JSONObject();
        // The position is captured when delete is tapped, and the response callback uses that same
        // index later.
        params.put("recordId", mList.get(position).getId());
        OkClient.getInstance().post(HttpUrlUtils.record_delete_url, params, new OkClient.EntityCallBack<Result<Object>, Object>(context, Object.class) {
            @Override
            public void onSuccess(Response<Result<Object>> response) {
                super.onSuccess(response);
                Result<Object> result = response.body();
                if (result == null) {
                    return;
                }
                if (result.getCode() == HttpUrlUtils.HTTP_200) {
                    // The selection is reset because removing a row shifts every later row up by
                    // one, so the stored position would point at a different record.
                    mList.remove(position);
                    recordListAdapter.setSelectedPosition(null);
                    recordListAdapter.notifyDataSetChanged();
                }
                // The server message is shown whether or not the delete succeeded.
                Toast.makeText(SiteRecordListActivity.this, result.getMsg(), Toast.LENGTH_LONG).show();
            }
        });
    }

    @Override
    public void onDetail(int position) {
        Intent intent = new Intent(context, RecordDataActivity.class);
        intent.putExtra("siteId", siteId);
        intent.putExtra("site", site);
        intent.putExtra("projectId", projectId);
        intent.putExtra("recordId", mList.get(position).getId().toString());
        intent.putExtra("type", type);
        // The title is the current header text plus the record number; for example, the header
        // "A1" with num 3 becomes "A1/第3次".
        intent.putExtra("title", tvName.getText() + "/第" + mList.get(position).getNum() + "次");
        startActivity(intent);
    }

    @Override
    public void onContinue(int position) {
        // Continuing needs all permissions and a connected BLE device. If either is missing,
        // nothing is started, and with no device a connect dialog is shown instead.
        if (!PermissionUtil.ALL(this)) {
            return;
        }
        if (Ble.getInstance().getConnectedDevices().isEmpty()) {
            new ConnectDeviceDialog(this).show();
            return;
        }
        Intent intent = new Intent(context, LocationAndSiteMapActivity.class);
        intent.putExtra("project", getProject());
        intent.putExtra("site", site);
        intent.putExtra("record", mList.get(position));
        intent.putExtra("type", type);
        intent.putExtra("isContinue", 1);
        startActivity(intent);
    }
}
