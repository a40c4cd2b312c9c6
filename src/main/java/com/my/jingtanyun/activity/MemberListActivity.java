/*
 * Shows one project's members in a pull-to-refresh list, with that project's details in a header
 * above the list. initData reads the project id and type from the launching Intent. It then sends
 * two independent POST requests: one fills the header text views from the project detail, and the
 * other appends members into mList, which the adapter shares. Searching from the keyboard and
 * pulling down both go through refreshData, which empties mList before reloading both requests.
 * The adapter calls back onDelete and onCall with a row position, and at most one row is selected
 * at a time, tracked by the adapter's selected position together with each Member's selected flag.
 */
package com.my.jingtanyun.activity;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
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
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.okgo.model.Response;
import com.my.jingtanyun.R;
import com.my.jingtanyun.adapter.MemberListAdapter;
import com.my.jingtanyun.base.BaseActivity;
import com.my.jingtanyun.model.ListResult;
import com.my.jingtanyun.model.Member;
import com.my.jingtanyun.model.Project;
import com.my.jingtanyun.model.Result;
import com.my.jingtanyun.utils.HttpUrlUtils;
import com.my.jingtanyun.utils.PermissionUtil;
import com.my.jingtanyun.utils.ViewUtils;
import com.my.jingtanyun.utils.okgo.OkClient;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 成员列表页面
 */

public class MemberListActivity extends BaseActivity implements MemberListAdapter.ActionEvent {

    private static final String TAG = "MemberList";

    /**
     * Read from the "type" extra (default 0) and passed unchanged both to the adapter and to the
     * edit screen; this class never branches on it.
     */
    int type = 0;

    ImageView ivBack;
    TextView tvTitle;
    TextView edRight;
    ImageView ivRight;
    TextView tvName;
    SmartRefreshLayout srlRefresh;
    RecyclerView rvList;
    TextView tvProjectName;
    TextView tvProjectCode;
    TextView tvProjectNo;
    TextView tvProjectMemberNum;
    TextView tvProjectFinishSiteNum;
    TextView tvProjectNotFinishSiteNum;
    TextView tvProjectTime;
    TextView tvCopyProjectNo;
    LinearLayout llEditInfo;

    private MemberListAdapter memberListAdapter;

    /**
     * This is the same list object the adapter was built with and is handed back through
     * setNewData; loadData only appends to it, so it has to be cleared before any reload or rows
     * repeat.
     */
    private List<Member> mList = new ArrayList<>();
    /**
     * Sent with every member request; it starts empty and changes only on the keyboard search
     * action, so a later pull-to-refresh keeps the last search.
     */
    private String keyword = "";
    String projectId;

    @Override
    public int initLayout() {
        return R.layout.activity_member_list;
    }

    /**
     * The view binding class routes clicks from four views here; the search icon toggles the
     * search field, and when showing it also gives it focus and opens the soft keyboard on it.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_right:
                if (edRight.getVisibility() == View.VISIBLE) {
                    edRight.setVisibility(View.GONE);
                } else {
                    edRight.setVisibility(View.VISIBLE);
                    edRight.setFocusable(true);
                    edRight.setFocusableInTouchMode(true);
                    edRight.requestFocus();
                    InputMethodManager inputManager =
                            (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputManager.showSoftInput(edRight, 0);
                }
                break;
            // Copies whatever project number text is shown at that moment, which stays empty until
            // the detail request has succeeded.
            case R.id.project_info_copy_project_no:
                //获取剪贴板管理器
                ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                // 创建普通字符型ClipData
                ClipData mClipData = ClipData.newPlainText("Label", tvProjectNo.getText());
                // 将ClipData内容放到系统剪贴板里。
                cm.setPrimaryClip(mClipData);

                Toast.makeText(this, "已复制", Toast.LENGTH_LONG).show();
                break;
            // Passes on the same project id and type this screen was opened with.
            case R.id.project_info_edit_info:
                Intent intent = new Intent(context, EditProjectInfoActivity.class);
                intent.putExtra("projectId", projectId);
                intent.putExtra("type", type);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    public void initData() {
        ivBack.setVisibility(View.VISIBLE);
        tvTitle.setVisibility(View.VISIBLE);
        tvTitle.setText("我创建的");
        ivRight.setImageResource(R.drawable.icon_search);
        ivRight.setVisibility(View.VISIBLE);

        Intent intent = getIntent();
        type = intent.getIntExtra("type", 0);
        projectId = intent.getStringExtra("projectId");

        initProjectInfo();

        // Only the keyboard's search action starts a reload; any other action returns false so the
        // default editor handling still runs.
        edRight.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    keyword = edRight.getText().toString();
                    refreshData();
                    return true;
                }
                return false;
            }
        });

        rvList.setLayoutManager(new LinearLayoutManager(context));
        memberListAdapter = new MemberListAdapter(mList, projectId, context);
        memberListAdapter.setType(type);
        memberListAdapter.setActionEventListener(this);
        memberListAdapter.bindToRecyclerView(rvList);

        ClassicsHeader header = new ClassicsHeader(context);
        srlRefresh.setRefreshHeader(header);

        initListener();
        loadData();
    }

    private void initListener() {
        memberListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Single-selection toggle: tapping the selected row clears it, while tapping
                // another row clears the old one first, e.g. with row 2 selected, tapping row 5
                // sets row 2 false, row 5 true and the selected position to 5.
                Integer selectPosition = memberListAdapter.getSelectedPosition();
                if (selectPosition != null && selectPosition == position) { // 当前选中
                    mList.get(position).setSelected(false);
                    memberListAdapter.setSelectedPosition(null);
                } else { // 当前没有选中
                    if (selectPosition != null) {
                        mList.get(selectPosition).setSelected(false);
                    }
                    mList.get(position).setSelected(true);
                    memberListAdapter.setSelectedPosition(position);
                }

                // Hands the same list back so the adapter redraws with the changed flags.
                memberListAdapter.setNewData(mList);
            }
        });

        srlRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                refreshData();
            }
        });
    }

    /**
     * The list is cleared and the adapter notified right away, so old rows vanish before the new
     * response arrives; the project info is reloaded too so the header counts stay current.
     */
    private void refreshData() {
        mList.clear();
        memberListAdapter.notifyDataSetChanged();
        loadData();
        initProjectInfo();
    }

    private void loadData() {
        // Both callbacks below dismiss this dialog, so it does not stay on screen after an error.
        loadingDialog.show();

        JSONObject object = new JSONObject();
        object.put("projectId", projectId);
        object.put("keyword", keyword);

        OkClient.getInstance().post(HttpUrlUtils.members_list_url, object, new OkClient.EntityCallBack<ListResult<Member>, Member>(context, Member.class) {

            @Override
            public void onError(Response<ListResult<Member>> response) {
                super.onError(response);
                Log.i(TAG, "onError" + response.toString());
                loadingDialog.dismiss();
                // Both paths also end the refresh animation, so a pull-down never keeps spinning
                // whether the request fails or succeeds.
                memberListAdapter.loadMoreComplete();
                srlRefresh.finishRefresh();
            }

            @Override
            public void onSuccess(Response<ListResult<Member>> response) {
                super.onSuccess(response);
                loadingDialog.dismiss();
                memberListAdapter.loadMoreComplete();
                srlRefresh.finishRefresh();

                ListResult<Member> result = response.body();
                if (result == null) return;
                if (result.getCode() == HttpUrlUtils.HTTP_200) {
                    List<Member> list = result.getData();
                    // Selection is reset on every 200 response, even one with no data, because
                    // positions from the old list no longer point at the same members.
                    memberListAdapter.setSelectedPosition(null);
                    // With null data the user gets a short toast and the list stays as refreshData
                    // left it, which is empty.
                    if (list == null) {
                        ViewUtils.makeToast(MemberListActivity.this.context, "数据为空", 500);
                        return;
                    }
                    // Appends rather than replaces; this relies on refreshData clearing first, and
                    // on the first load the list starts empty.
                    mList.addAll(list);
                    memberListAdapter.setNewData(mList);
                }
            }
        });
    }

    private void initProjectInfo() {
        JSONObject object = new JSONObject();
        object.put("projectId", projectId);
        // Failures go only to the base callback; nothing on this screen changes.
        OkClient.getInstance().post(HttpUrlUtils.project_detail_url, object, new OkClient.EntityCallBack<Result<Project>, Project>(context, Project.class) {
            @Override
            public void onError(Response<Result<Project>> response) {
                super.onError(response);
            }

            @Override
            public void onSuccess(Response<Result<Project>> response) {
                super.onSuccess(response);
                Result<Project> result = response.body();
                if (result == null) return;
                if (result.getCode() == HttpUrlUtils.HTTP_200) {
                    Project project = result.getData();
                    tvName.setText(project.getName());
                    tvProjectName.setText(project.getName());
                    tvProjectCode.setText(project.getCode());
                    tvProjectNo.setText(project.getProjectNo());
                    tvProjectMemberNum.setText(String.valueOf(project.getMemberNum()));
                    tvProjectFinishSiteNum.setText(String.valueOf(project.getFinishedSiteNum()));
                    tvProjectNotFinishSiteNum.setText(String.valueOf(project.getUnFinishedSiteNum()));
                    SimpleDateFormat sf = new SimpleDateFormat("yyyy年MM月dd日");
                    // The project time is turned into a number with Long.valueOf, read as seconds,
                    // and multiplied by 1000 to give the milliseconds that Date expects.
                    String time = sf.format(new Date(Long.valueOf(project.getTime()) * 1000L));
                    tvProjectTime.setText(time);
                } else {
                    Toast.makeText(MemberListActivity.this, result.getMsg(), Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    @Override
    public void onDelete(int position) {
        Member member = mList.get(position);
        if (member.getOwner() != null && member.getOwner()) {
            Toast.makeText(memberListAdapter.getmContext(), "不能移除工程创建者", Toast.LENGTH_LONG).show();
            return;
        }
        JSONObject object = new JSONObject();
        // The adapter's project id is the same projectId it was given in initData.
        object.put("projectId", memberListAdapter.getProjectId());
        object.put("userId", member.getId());
        OkClient.getInstance().post(HttpUrlUtils.member_delete_url, object, new OkClient.EntityCallBack<Result<Object>, Object>(this, Object.class) {
            @Override
            public void onError(Response<Result<Object>> response) {
                super.onError(response);
            }

            @Override
            public void onSuccess(Response<Result<Object>> response) {
                super.onSuccess(response);
                Result<Object> result = response.body();
                if (result == null) return;
                if (result.getCode() == HttpUrlUtils.HTTP_200) {
                    // 刷新删除状态：按成员移除（请求期间列表可能已刷新），并清除所有选中标记
                    mList.remove(member);
                    // Removing a row shifts the positions of the rows after it, so a stored
                    // selected position would point at a different member; every flag and the
                    // position are cleared together.
                    for (Member m : mList) {
                        m.setSelected(false);
                    }
                    memberListAdapter.setSelectedPosition(null);
                    memberListAdapter.notifyDataSetChanged();
                    // Both outcomes show the server's message.
                    Toast.makeText(MemberListActivity.this, result.getMsg(), Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(MemberListActivity.this, result.getMsg(), Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    @Override
    public void onCall(int position) {
        Member member = mList.get(position);
        if (member.getContact() == null) return;

        Intent intent = new Intent(Intent.ACTION_CALL);
        Uri data = Uri.parse("tel:" + member.getContact());
        intent.setData(data);
        if (!PermissionUtil.CALL_PHONE(context)) return;
        startActivity(intent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == PermissionUtil.CALL_PHONE) {
            for (int i = 0; i < grantResults.length; i++) {
                boolean showRationale = ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[i]);
                int grantResult = grantResults[i];

                if (grantResult != PackageManager.PERMISSION_GRANTED) {
                    if (!showRationale) {
                        // Skips the dialog if the activity is gone or finishing, since a dialog
                        // cannot be shown on a closing window.
                        if (context == null || context.isFinishing()) return;
                        new AlertDialog.Builder(context)
                                .setMessage("已禁止应用获取电话权限，是否跳转到应用设置页面？")
                                .setNegativeButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        Intent settingsIntent =
                                                new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                        Uri uri = Uri.parse("package:" + context.getPackageName());
                                        settingsIntent.setData(uri);
                                        context.startActivity(settingsIntent);
                                    }
                                })
                                .setPositiveButton("取消", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                })
                                .show();
                    }
                    return;
                }
            }
        }
    }
}
