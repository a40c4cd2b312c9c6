package com.my.jingtanyun.activity;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.okgo.model.Response;
import com.my.jingtanyun.R;
import com.my.jingtanyun.adapter.NewsListAdapter;
import com.my.jingtanyun.base.BaseActivity;
import com.my.jingtanyun.model.ListResult;
import com.my.jingtanyun.model.News;
import com.my.jingtanyun.model.Result;
import com.my.jingtanyun.receiver.MyJPushMessageReceiver;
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
 * Paged list of the user's messages. Rows can be accepted, refused, deleted or tapped to select.
 * At most one row is selected at a time, tracked by both the adapter's selected position and each
 * item's selected flag.
 */
public class NewsListActivity extends BaseActivity implements NewsListAdapter.ActionEvent, BaseQuickAdapter.RequestLoadMoreListener {

    private static final String TAG = "NewsList";

    ImageView ivBack;
    TextView tvTitle;
    SmartRefreshLayout srlRefresh;
    RecyclerView rvList;

    private NewsListAdapter newsListAdapter;
    /**
     * Pages are 1-based. refreshData resets this to 1, and onLoadMoreRequested raises it by one
     * per request.
     */
    private Integer pageIndex = 1;
    private int pageSize = 10;
    /**
     * Last page number reported by the server. It stays null until the first successful response.
     */
    private Integer count;
    /**
     * Backing list shared with the adapter. It is passed to the constructor and set again with
     * setNewData, so changes here are what the list shows.
     */
    private List<News> mList = new ArrayList<>();

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void initData() {
        ivBack.setVisibility(View.VISIBLE);
        tvTitle.setVisibility(View.VISIBLE);
        tvTitle.setText("个人消息");
        MyJPushMessageReceiver.onReadMessage();
        // The adapter must be bound to rvList before initListener hands rvList to
        // setOnLoadMoreListener. Listeners are set before the first load so its response lands on
        // a ready list.
        rvList.setLayoutManager(new LinearLayoutManager(context));
        newsListAdapter = new NewsListAdapter(mList, context);
        newsListAdapter.setActionEventListener(this);
        newsListAdapter.bindToRecyclerView(rvList);
        srlRefresh.setRefreshHeader(new ClassicsHeader(context));
        initListener();
        loadData();
    }

    private void initListener() {
        newsListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });
        newsListAdapter.setOnLoadMoreListener(this, rvList);
        srlRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                refreshData();
            }
        });
    }

    private void refreshData() {
        // Cleared before the request so page 1 replaces the pages already shown instead of
        // following them.
        mList.clear();
        newsListAdapter.notifyDataSetChanged();
        pageIndex = 1;
        loadData();
    }

    private void loadData() {
        loadingDialog.show();
        JSONObject jsonObject = new JSONObject();
        // The page number is sent as a string and the size as a number.
        jsonObject.put("page", pageIndex + "");
        jsonObject.put("size", pageSize);
        OkClient.getInstance().post(HttpUrlUtils.user_news, jsonObject,
                new OkClient.EntityCallBack<ListResult<News>, News>(context, News.class) {

                    // Both outcomes dismiss the dialog and stop both spinners, because the request
                    // may have come from the first load, a pull-to-refresh or a load-more.
                    @Override
                    public void onError(Response<ListResult<News>> response) {
                        super.onError(response);
                        Log.i(TAG, "onError" + response.toString());
                        loadingDialog.dismiss();
                        newsListAdapter.loadMoreComplete();
                        srlRefresh.finishRefresh();
                    }

                    @Override
                    public void onSuccess(Response<ListResult<News>> response) {
                        super.onSuccess(response);
                        loadingDialog.dismiss();
                        newsListAdapter.loadMoreComplete();
                        srlRefresh.finishRefresh();
                        ListResult<News> listResult = response.body();
                        if (listResult == null) return;
                        // Only code 200 changes the list; any other code just stops the spinners.
                        // A null data list shows an empty-data toast and keeps the rows already
                        // shown.
                        if (listResult.getCode() == HttpUrlUtils.HTTP_200) {
                            List<News> newNewss = listResult.getData();
                            count = listResult.getLastPage();
                            newsListAdapter.setSelectedPosition(null);
                            if (newNewss == null) {
                                ViewUtils.makeToast(NewsListActivity.this.context, "数据为空", 500);
                            } else {
                                // Pages are appended in order. With size 10, page 3 adds items 21
                                // to 30 after the first 20.
                                mList.addAll(newNewss);
                                newsListAdapter.setNewData(mList);
                            }
                        }
                    }
                });
    }

    /**
     * Sets a message's status: onAccept passes 1 and onRefuse passes 2. The local item changes
     * only after the server answers 200, and the server's message is shown either way.
     */
    private void dealNews(Integer index, Integer status) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("id", mList.get(index).getId());
        jsonObject.put("status", status);
        OkClient.getInstance().post(HttpUrlUtils.deal_user_news, jsonObject,
                new OkClient.EntityCallBack<Result<Object>, Object>(NewsListActivity.this, Object.class) {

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
                            mList.get(index).setStatus(status);
                            newsListAdapter.setSelectedPosition(null);
                            newsListAdapter.notifyDataSetChanged();
                            Toast.makeText(newsListAdapter.getmContext(), result.getMsg(), Toast.LENGTH_LONG).show();
                        } else {
                            Toast.makeText(newsListAdapter.getmContext(), result.getMsg(), Toast.LENGTH_LONG).show();
                        }
                    }
                });
    }

    @Override
    public void onAccept(int position) {
        dealNews(position, 1);
    }

    @Override
    public void onRefuse(int position) {
        dealNews(position, 2);
    }

    @Override
    public void onDelete(int position) {
        // The row leaves the list only after the server confirms with 200.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("id", mList.get(position).getId());
        OkClient.getInstance().post(HttpUrlUtils.del_user_news, jsonObject,
                new OkClient.EntityCallBack<Result<Object>, Object>(NewsListActivity.this, Object.class) {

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
                            //刷新列表
                            // The selected item's flag is cleared and redrawn, and the adapter's
                            // selection reset, before removal. This leaves no selection pointing
                            // at a shifted position.
                            if (newsListAdapter.getSelectedPosition() != null)
                                mList.get(newsListAdapter.getSelectedPosition()).setSelected(false);
                            newsListAdapter.setSelectedPosition(null);
                            newsListAdapter.notifyDataSetChanged();
                            mList.remove(position);
                            newsListAdapter.setNewData(mList);
                            Toast.makeText(newsListAdapter.getmContext(), result.getMsg(), Toast.LENGTH_LONG).show();
                        } else {
                            Toast.makeText(newsListAdapter.getmContext(), result.getMsg(), Toast.LENGTH_LONG).show();
                        }
                    }
                });
    }

    /**
     * Tapping the selected row deselects it. Tapping another row moves the single selection there,
     * clearing the previous item's flag first.
     */
    @Override
    public void onItemClick(int position) {
        Integer index = newsListAdapter.getSelectedPosition();
        if (index != null && index == position) {
            mList.get(position).setSelected(false);
            newsListAdapter.setSelectedPosition(null);
        } else {
            if (index != null)
                mList.get(index).setSelected(false);
            mList.get(position).setSelected(true);
            index = position;
            newsListAdapter.setSelectedPosition(index);
        }
        newsListAdapter.setNewData(mList);
    }

    @Override
    public void onLoadMoreRequested() {
        // Loads the next page only while the current page is below the last page. For example,
        // last page 3 with pageIndex 3 ends load-more, and a last page of 0 ends it at once.
        if ((count > 0) && (count > pageIndex)) {
            pageIndex++;
            loadData();
        } else {
            newsListAdapter.loadMoreEnd();
        }
    }

    @Override
    public int initLayout() {
        return R.layout.activity_news_list;
    }
}
