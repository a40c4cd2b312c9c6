/*
 * Shows a searchable, paged list of companies and hands the tapped company's id back to the screen
 * that opened it. initData sets up the search bar, the list adapter and the pull-to-refresh
 * header, then fetches page 1. A search button press, the keyboard search action or a pull-down
 * all go through refreshData, which empties the list and starts again at page 1. Reaching the end
 * of the list calls onLoadMoreRequested, which moves to the next page while the server's last-page
 * number allows it. BackCallBack appends each returned page to mList, the list the adapter shows,
 * and stops every loading indicator.
 */
package com.my.jingtanyun.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.okgo.model.Response;
import com.my.jingtanyun.R;
import com.my.jingtanyun.adapter.CompanyListAdapter;
import com.my.jingtanyun.base.BaseActivity;
import com.my.jingtanyun.model.Company;
import com.my.jingtanyun.model.ListResult;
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
 * Implementing the adapter's load-more listener lets the list call onLoadMoreRequested when the
 * user scrolls to its end.
 */
public class CompanyListActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener {

    private static final String TAG = "CompanyList";

    @BindView(R.id.iv_back)
    ImageView ivBack;

    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.tv_search)
    TextView tvSearch;

    @BindView(R.id.ed_search)
    EditText edSearch;

    @BindView(R.id.search_view)
    LinearLayout lSearchView;

    @BindView(R.id.srl_refresh)
    SmartRefreshLayout srlRefresh;

    @BindView(R.id.rv_list)
    RecyclerView rvList;

    private CompanyListAdapter companyListAdapter;

    /**
     * The same list object is given to the adapter. Each page of results is appended here, and
     * refreshData empties it.
     */
    private List<Company> mList = new ArrayList<>();

    /**
     * Last page number from the most recent successful response. It stays null until a response
     * with code 200 arrives.
     */
    private Integer count;

    /**
     * Page number of the most recent request, counted from 1.
     */
    private Integer pageIndex = 1;
    private int pageSize = 10;

    /**
     * Search term sent with every request. It changes only when a search is triggered, so typing
     * alone does not change what later pages fetch.
     */
    private String keyword = "";

    @OnClick({R.id.iv_back, R.id.tv_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                this.finish();
                break;

            case R.id.tv_search:
                keyword = this.edSearch.getText().toString();
                refreshData();
                break;
        }
    }

    @Override
    public void initData() {

        ivBack.setVisibility(View.VISIBLE);

        tvTitle.setVisibility(View.GONE);

        lSearchView.setVisibility(View.VISIBLE);
        edSearch.setHint("请输入关键词");
        tvSearch.setVisibility(View.VISIBLE);

        // The keyboard's search key behaves like the search button. Returning true consumes that
        // action, and returning false leaves other editor actions to their default handling.
        this.edSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {

                    keyword = edSearch.getText().toString();
                    refreshData();

                    return true;
                }
                return false;
            }
        });

        rvList.setLayoutManager(new LinearLayoutManager(context));
        // The adapter keeps a reference to mList, so later changes to the field's contents are
        // what it displays.
        companyListAdapter = new CompanyListAdapter(mList,context);
        companyListAdapter.bindToRecyclerView(rvList);
        srlRefresh.setRefreshHeader(new ClassicsHeader(context));

        initListener();
        // The first load runs after the listeners are set, so its response can already finish
        // refresh and load-more states.
        loadData();
    }

    @Override
    public int initLayout() {
        return R.layout.activity_company_list;
    }

    private void initListener() {

        companyListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                Intent intent = new Intent();
                // Returns the tapped company's id under the key "id" with RESULT_OK. A caller that
                // started this screen for a result receives it there.
                intent.putExtra("id", mList.get(position).getId());
                CompanyListActivity.this.setResult(Activity.RESULT_OK, intent);

                CompanyListActivity.this.finish();
            }
        });

        // Registers this activity as the load-more listener for rvList, which routes scroll-to-end
        // events to onLoadMoreRequested.
        companyListAdapter.setOnLoadMoreListener(this, rvList);

        srlRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {

                refreshData();
            }
        });
    }

    /**
     * The list is cleared and redrawn before pageIndex goes back to 1, so old rows are never shown
     * alongside the first page of a new search.
     */
    private void refreshData() {
        mList.clear();
        companyListAdapter.notifyDataSetChanged();
        pageIndex = 1;
        loadData();
    }

    private void loadData() {

        // The dialog is shown for every request and dismissed in both onSuccess and onError.
        loadingDialog.show();

        String url = "http://api.example:80/api/User/company";
        JSONObject jsonObject = new JSONObject();
        // The page number is sent as a string, while size is sent as a number.
        jsonObject.put("page", "" + pageIndex);
        jsonObject.put("size", pageSize);
        jsonObject.put("keyword", this.keyword);
        OkClient.getInstance().post(url, jsonObject, new CompanyListActivity.BackCallBack(context, Company.class));
    }

    @Override
    public void onLoadMoreRequested() {
        // For example, with count 3 and pageIndex 2, pageIndex becomes 3 and page 3 is requested.
        // The next request at pageIndex 3 calls loadMoreEnd instead, which puts the list in its
        // no-more-data state.
        if (this.count > 0 && this.count > pageIndex) {
            pageIndex++;
            loadData();
        } else {
            companyListAdapter.loadMoreEnd();
        }
    }

    /**
     * Handles every page response, whether it came from the first load, a refresh or load-more, by
     * appending rows to the shared list.
     */
    class BackCallBack extends OkClient.EntityCallBack<ListResult<Company>, Company> {

        public BackCallBack(Context context, Class<Company> tClass) {
            super(context, tClass);
        }

        @Override
        public void onError(Response<ListResult<Company>> response) {
            super.onError(response);
            Log.i(TAG, "onError" + response.toString());

            // Clears all three loading states on failure so that no spinner is left running,
            // whichever action started the request.
            loadingDialog.dismiss();
            companyListAdapter.loadMoreComplete();
            srlRefresh.finishRefresh();
        }

        @Override
        public void onSuccess(Response<ListResult<Company>> response) {
            super.onSuccess(response);
            loadingDialog.dismiss();
            companyListAdapter.loadMoreComplete();
            srlRefresh.finishRefresh();

            ListResult<Company> result = response.body();
            if (result == null) {
                return;
            }

            // Only code 200 changes the list or count. Any other code leaves both as they were.
            if (result.getCode() == HttpUrlUtils.HTTP_200) {

                // This local variable has the same name as the field. The field is reached
                // explicitly through CompanyListActivity.this.mList below.
                List<Company> mList = result.getData();
                // count is updated before the null check, so a response without data still records
                // the last page.
                count = result.getLastPage();
                if (mList == null) {
                    //没更多数据了
                    ViewUtils.makeToast(context, "数据为空", 500);
                    return;
                }

                CompanyListActivity.this.mList.addAll(mList);

                // Passes the adapter the same accumulated list instance, so it redraws with every
                // page loaded so far.
                companyListAdapter.setNewData(CompanyListActivity.this.mList);
            }
        }
    }
}
