/*
 * Shows a list of help articles and sends user feedback. The article list is fetched once in
 * initData and appended to mList, which the adapter displays. Tapping an item opens the article
 * page in X5WebViewActivity, and the submit button posts the text box contents as feedback.
 */
package com.my.jingtanyun.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.okgo.model.Response;
import com.my.jingtanyun.R;
import com.my.jingtanyun.adapter.HelpListAdapter;
import com.my.jingtanyun.base.BaseActivity;
import com.my.jingtanyun.model.Help;
import com.my.jingtanyun.model.ListResult;
import com.my.jingtanyun.model.Result;
import com.my.jingtanyun.utils.HttpUrlUtils;
import com.my.jingtanyun.utils.okgo.OkClient;

import java.util.ArrayList;
import java.util.List;

/**
 * 帮助与反馈：帮助文章列表（点击打开文章网页）和意见反馈
 */
public class HelpAndFeedbackActivity extends BaseActivity implements View.OnClickListener {
    RecyclerView rvList;
    EditText etContent;

    private List<Help> mList = new ArrayList<>();
    private HelpListAdapter helpListAdapter;

    @Override
    public int initLayout() {
        return R.layout.activity_help_and_feedback;
    }

    @Override
    public void initData() {
        // Views are looked up by id here, and the click handlers are registered by hand.
        rvList = findViewById(R.id.rv_list);
        etContent = findViewById(R.id.et_content);
        ((TextView) findViewById(R.id.tv_title)).setText("帮助与反馈");
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.submit).setOnClickListener(this);
        rvList.setLayoutManager(new LinearLayoutManager(context));
        helpListAdapter = new HelpListAdapter(mList, context);
        helpListAdapter.bindToRecyclerView(rvList);
        helpListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(context, X5WebViewActivity.class);
                intent.putExtra("title", mList.get(position).getTitle());
                // The article URL is help_detail_url followed by the item's id.
                intent.putExtra("url", HttpUrlUtils.help_detail_url + mList.get(position).getId());
                startActivity(intent);
            }
        });
        // Items are added only on code 200 with non-null data. Otherwise the list stays empty, and
        // there is no retry.
        OkClient.getInstance().post(HttpUrlUtils.help_list_url, new JSONObject(), new OkClient.EntityCallBack<ListResult<Help>, Help>(context, Help.class) {
            @Override
            public void onSuccess(Response<ListResult<Help>> response) {
                super.onSuccess(response);
                ListResult<Help> listResult = response.body();
                if (listResult != null && listResult.getCode() == HttpUrlUtils.HTTP_200 && listResult.getData() != null) {
                    mList.addAll(listResult.getData());
                    helpListAdapter.setNewData(mList);
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.submit:
                feedback();
                break;
        }
    }

    /**
     * Sends the trimmed text without a length check here. The server message is toasted for every
     * response, but the box is cleared only on 200 so the user can resend after a failure.
     */
    private void feedback() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("content", etContent.getText().toString().trim());
        OkClient.getInstance().post(HttpUrlUtils.feedback, jsonObject, new OkClient.EntityCallBack<Result<Object>, Object>(context, Object.class) {
            @Override
            public void onSuccess(Response<Result<Object>> response) {
                super.onSuccess(response);
                Result<Object> result = response.body();
                if (result == null) {
                    return;
                }
                Toast.makeText(HelpAndFeedbackActivity.this, result.getMsg(), Toast.LENGTH_LONG).show();
                if (result.getCode() == HttpUrlUtils.HTTP_200) {
                    etContent.setText("");
                }
            }
        });
    }
}
