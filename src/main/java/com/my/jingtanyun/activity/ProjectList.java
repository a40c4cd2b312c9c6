/*
 * Shows a paged, searchable list of projects fetched from the server, with the "type" intent extra
 * choosing the endpoint and the mode. initData wires the search field, picks the URL for the type,
 * builds the adapter over mList, requests page 1 and then installs the listeners. loadData posts
 * page, size and keyword and appends each returned page to mList, which is handed back to the
 * adapter. refreshData resets to page 1, and onLoadMoreRequested advances pageIndex until it
 * reaches the server's last page. In type 3 a tap returns the chosen project to the caller;
 * otherwise a tap toggles a single selection kept by the adapter, which the delete and leave
 * callbacks use to drop a row.
 */
package com.my.jingtanyun.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.okgo.model.Response;
import com.my.jingtanyun.R;
import com.my.jingtanyun.adapter.ProjectAdapter;
import com.my.jingtanyun.base.BaseActivity;
import com.my.jingtanyun.model.ListResult;
import com.my.jingtanyun.model.Project;
import com.my.jingtanyun.model.Result;
import com.my.jingtanyun.utils.HttpUrlUtils;
import com.my.jingtanyun.utils.ViewUtils;
import com.my.jingtanyun.utils.okgo.OkClient;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Receives the adapter's row actions (delete, detail, leave) and its load-more requests, so the
 * list, paging state and network calls all live in this activity.
 */
public class ProjectList extends BaseActivity implements ProjectAdapter.ActionEvent, BaseQuickAdapter.RequestLoadMoreListener{
    private static final String TAG = "ProjectList";
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.ed_right)
    TextView edRight;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.id_img)
    ImageView idImg;
    @BindView(R.id.relative_defaultx)
    RelativeLayout relativeDefaultx;
    @BindView(R.id.srl_refresh)
    SmartRefreshLayout srlRefresh;
    @BindView(R.id.rl_add_project)
    RelativeLayout rlAddProject;
    @BindView(R.id.rl_add_project_spec)
    View rlAddProjectSpec;
    @BindView(R.id.tv_btn)
    TextView tvBtn;
    /**
     * Read from the intent in initData with a default of 0; only 0, 1 and 3 get their own URL,
     * title and button setup.
     */
    int type;
    /**
     * Accumulates every loaded page; it is cleared only by refreshData, and rows are removed one
     * at a time by the delete and leave callbacks.
     */
    private List<Project> mList = new ArrayList<>();
    private ProjectAdapter projectAdapter;
    /**
     * Holds this activity so the item-click handler can reattach load-more after detaching it.
     */
    BaseQuickAdapter.RequestLoadMoreListener requestLoadMoreListener;
    /**
     * One-based page number, sent to the server as a string.
     */
    private Integer pageIndex = 1;
    private int pageSize = 10;
    private String keyword = "";
    /**
     * Last page number reported by the server; it stays null until a request succeeds with code
     * 200.
     */
    private Integer count;
    /**
     * Chosen once in initData from the type and reused for every page request.
     */
    String url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields and attaches the @OnClick handler for this activity's views.
        ButterKnife.bind(this);
    }

    @OnClick({ R.id.iv_back, R.id.iv_right,R.id.rl_add_project})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            // The search icon toggles the search field; when it shows the field it also focuses it
            // and opens the soft keyboard, so the user can type at once.
            case R.id.iv_right:
                if(edRight.getVisibility()==View.VISIBLE){
                    edRight.setVisibility(View.GONE);
                }else{
                    edRight.setVisibility(View.VISIBLE);
                    edRight.setFocusable(true);
                    edRight.setFocusableInTouchMode(true);
                    edRight.requestFocus();
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(edRight,0);
                }
                break;
            // Type 0 opens project creation and every other type opens project search; in type 3
            // this button is hidden, so only types 0 and 1 reach it in practice.
            case R.id.rl_add_project:
                if(type==0){
                    startActivity(new Intent(context,CreateProjectOneStepActivity.class));
                }else{
                    startActivity(new Intent(context,SearchProjectActivity.class));
                }
        }
    }

    @Override
    public void initData() {
        requestLoadMoreListener=this;
        ivRight.setImageResource(R.drawable.icon_search);
        ivRight.setVisibility(View.VISIBLE);
        // Only the keyboard's search action stores the keyword and reloads from page 1; returning
        // false for other actions leaves them to the default handling.
        edRight.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView view, int s, KeyEvent event) {
                if (s == EditorInfo.IME_ACTION_SEARCH) {
                    keyword=edRight.getText().toString();
                    refreshData();
                    return true;
                }
                return false;
            }
        });

        type = this.getIntent().getIntExtra("type", 0);
        if(type==0){
            url="http://api.example:80/api/Project/myProjects";
            tvTitle.setText("我创建的");
            tvBtn.setText("新建工程");
        }else if(type==1){
            url="http://api.example:80/api/Project/joinProjects";
            tvTitle.setText("我加入的");
            tvBtn.setText("加入工程");
        }else if(type==3){
            url="http://api.example:80/api/Project/joinProjects";
            tvTitle.setText("选择工程");
            // Picking mode hides the add button and its spacer, since the screen only chooses an
            // existing project.
            rlAddProjectSpec.setVisibility(View.GONE);
            rlAddProject.setVisibility(View.GONE);
        }

        rvList.setLayoutManager(new LinearLayoutManager(context));
        projectAdapter = new ProjectAdapter(mList, this);
        projectAdapter.setType(type);
        projectAdapter.setActionEventListener(this);
        projectAdapter.bindToRecyclerView(rvList);
        srlRefresh.setRefreshHeader(new ClassicsHeader(context));
        // The first page is requested before the listeners are installed; they are in place long
        // before the asynchronous reply arrives.
        loadData();
        initListener();
    }
    private void initListener() {
        if(type!=3) {
            // Outside type 3 a tap toggles a single selection: with row 2 selected, tapping row 5
            // clears 2 and selects 5, and tapping 5 again clears it and sets the selection to
            // null. Load-more is detached while the data is re-set and reattached afterwards.
            projectAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    projectAdapter.setOnLoadMoreListener(null, rvList);
                    Integer selectedPosition = projectAdapter.getSelectedPosition();
                    if (selectedPosition != null && selectedPosition == position) {
                        mList.get(position).setSelected(false);
                        projectAdapter.setSelectedPosition(null);
                    } else {
                        if (selectedPosition != null) {
                            mList.get(selectedPosition).setSelected(false);
                        }
                        mList.get(position).setSelected(true);
                        projectAdapter.setSelectedPosition(position);
                    }

                    projectAdapter.setNewData(mList);
                    projectAdapter.setOnLoadMoreListener(requestLoadMoreListener, rvList);
                }
            });
        }
        else{
            // Picking mode asks for confirmation, then returns the tapped Project in the "project"
            // extra with RESULT_OK and closes this screen.
            projectAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(projectAdapter.getmContext());
                    builder.setTitle("汇入到工程：" + mList.get(position).getName());
                    builder.setMessage("确认汇入？");
                    builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            Intent intent = new Intent();
                            intent.putExtra("project", mList.get(position));
                            setResult(Activity.RESULT_OK, intent);
                            finish();
                            dialogInterface.dismiss();
                        }
                    });
                    builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                        }
                    });
                    builder.show();

                }
            });
        }


        // Registers load-more for the initial state, and the pull-to-refresh gesture reloads from
        // page 1.
        projectAdapter.setOnLoadMoreListener(this, rvList);
        srlRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                refreshData();
            }
        });
    }

    /**
     * 下拉刷新时，清空数据
     * 重新加载数据
     */
    private void refreshData(){
        // Clearing the list, the selection and the page together makes the next reply start a
        // fresh list; the old selection is dropped because its index would point at a removed row.
        mList.clear();
        projectAdapter.setSelectedPosition(null);
        pageIndex=1;
        loadData();
    }

    /**
     * 网络请求
     */
    private void loadData() {
        // The loading dialog is dismissed in both callbacks, so every request shows it once and
        // hides it once.
        loadingDialog.show();
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("page",pageIndex+"");
        jsonObject.put("size",pageSize);
        jsonObject.put("keyword",keyword);
        OkClient.getInstance().post(url, jsonObject, new OkClient.EntityCallBack<ListResult<Project>,Project>(context, Project.class) {
            @Override
            public void onError(Response<ListResult<Project>> response) {
                // On failure the load-more footer and the refresh header are both stopped, so
                // neither spinner stays active.
                super.onError(response);
                Log.i(TAG, "onError"+response.toString());
                loadingDialog.dismiss();
                projectAdapter.loadMoreComplete();
                srlRefresh.finishRefresh();
            }

            @Override
            public void onSuccess(Response<ListResult<Project>> response) {
                super.onSuccess(response);
                loadingDialog.dismiss();
                projectAdapter.loadMoreComplete();
                srlRefresh.finishRefresh();
                ListResult<Project> result = response.body();
                // A null body returns after the spinners have already been stopped, leaving the
                // list unchanged.
                if (result == null) {
                    return;
                }
                if ((result.getCode()) == HttpUrlUtils.HTTP_200) {
                    List<Project> projects = result.getData();
                    // The last page is stored before the null-data check, so paging limits update
                    // even when this page carries no rows.
                    count=result.getLastPage();
                    if(projects==null){
                        ViewUtils.makeToast(context, "数据为空", 500);
                        return;
                    }
                    // Pages are appended in order: after page 3 arrives, mList holds the rows of
                    // pages 1 to 3.
                    mList.addAll(projects);
                    projectAdapter.setNewData(mList);
                }
            }
        });
    }
    @Override
    public void onLoadMoreRequested() {
        // With a last page of 4 and pageIndex 2, page 3 is requested; once pageIndex reaches 4,
        // the footer is switched to its end state. pageIndex is raised before the request and is
        // not lowered again if the request fails.
        if(count>0&&count>pageIndex){
            pageIndex++;
            loadData();
        }else{
            projectAdapter.loadMoreEnd();
        }
    }
    @Override
    public int initLayout() {
        return R.layout.act_project_list;
    }


    //删除工程
    @Override
    public void onDelete(int position) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("projectId", mList.get(position).getId());


        OkClient.getInstance().post("http://api.example:80/api/Project/delProject", jsonObject, new OkClient.EntityCallBack<Result<Object>,Object>(this, Object.class) {
            @Override
            public void onError(Response<Result<Object>> response) {
                super.onError(response);
            }

            @Override
            public void onSuccess(Response<Result<Object>> response) {
                super.onSuccess(response);
                Result<Object> result = response.body();
                if (result == null)
                    return;
                if (result.getCode() == HttpUrlUtils.HTTP_200) {
                    mList.remove((int) projectAdapter.getSelectedPosition());
                    projectAdapter.setSelectedPosition(null);
                    projectAdapter.notifyDataSetChanged();
                    Toast.makeText(ProjectList.this, result.getMsg(), Toast.LENGTH_LONG).show();
                }else{
                    Toast.makeText(ProjectList.this, result.getMsg(), Toast.LENGTH_LONG).show();
                }
            }
        });
    }


    @Override
    public void onDetail(int position) {
        Intent intent = new Intent(projectAdapter.getmContext(), SiteListActivity.class);
        intent.putExtra("projectId", mList.get(position).getId().toString());
        intent.putExtra("title", mList.get(position).getName());
        intent.putExtra("type",type);
        projectAdapter.getmContext().startActivity(intent);
    }

    //退出加入的工程
    @Override
    public void onOutProject(int position) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("projectId", mList.get(position).getId());

        OkClient.getInstance().post("http://api.example:80/api/Project/outProject", jsonObject, new OkClient.EntityCallBack<Result<Object>,Object>(this, Object.class) {
            @Override
            public void onError(Response<Result<Object>> response) {
                super.onError(response);
            }

            @Override
            public void onSuccess(Response<Result<Object>> response) {
                super.onSuccess(response);
                Result<Object> result = response.body();
                if (result == null)
                    return;
                if (result.getCode() == HttpUrlUtils.HTTP_200) {
                    mList.remove((int) projectAdapter.getSelectedPosition());
                    projectAdapter.setSelectedPosition(null);
                    projectAdapter.notifyDataSetChanged();
                    Toast.makeText(ProjectList.this, result.getMsg(), Toast.LENGTH_LONG).show();
                }else{
                    Toast.makeText(ProjectList.this, result.getMsg(), Toast.LENGTH_LONG).show();
                }
            }
        });
    }

}
