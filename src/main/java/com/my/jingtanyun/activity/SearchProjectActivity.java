/*
 * Looks up a project by the number typed into the search box, shows its name, code, number and
 * director in a card, and sends a join request for that project. A search starts from either the
 * search text button or the keyboard's search action, and both call findProject. findProject posts
 * the trimmed text and keeps the returned project in a field that a failed search clears.
 * joinProject reads that stored project's id, so a successful search has to come before it.
 */
package com.my.jingtanyun.activity;

import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.lzy.okgo.model.Response;
import com.my.jingtanyun.R;
import com.my.jingtanyun.base.BaseActivity;
import com.my.jingtanyun.model.Project;
import com.my.jingtanyun.model.Result;
import com.my.jingtanyun.utils.HttpUrlUtils;
import com.my.jingtanyun.utils.okgo.OkClient;

/**
 * 加入工程：按工程号查找工程，申请加入后由工程创建者在消息中审核
 */
public class SearchProjectActivity extends BaseActivity implements View.OnClickListener {

    EditText edSearch;
    View projectView;
    TextView tvName;
    TextView tvCode;
    TextView tvProjectNo;
    TextView tvDirector;

    /**
     * Holds the last project returned by a successful search; it is null before any search and
     * after a failed one.
     */
    Project project;

    @Override
    public int initLayout() {
        return R.layout.activity_search_project;
    }

    @Override
    public void initData() {
        edSearch = findViewById(R.id.ed_search);
        projectView = findViewById(R.id.project_view);
        tvName = findViewById(R.id.project_name);
        tvCode = findViewById(R.id.project_code);
        tvProjectNo = findViewById(R.id.project_no);
        tvDirector = findViewById(R.id.project_director);

        // Switches the shared header from a plain title to a search box with a search button.
        findViewById(R.id.tv_title).setVisibility(View.GONE);
        findViewById(R.id.search_view).setVisibility(View.VISIBLE);
        findViewById(R.id.tv_search).setVisibility(View.VISIBLE);
        edSearch.setHint("请输入工程号");
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.tv_search).setOnClickListener(this);
        findViewById(R.id.join_project).setOnClickListener(this);
        edSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action starts a lookup; returning false for other
                // actions leaves them to the editor's default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    findProject();
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_search:
                findProject();
                break;
            case R.id.join_project:
                joinProject();
                break;
        }
    }

    private void findProject() {
        JSONObject jsonObject = new JSONObject();
        // The text is trimmed, so spaces around the typed number never reach the request, though
        // an empty box is still sent.
        jsonObject.put("projectNo", edSearch.getText().toString().trim());
        OkClient.getInstance().post("http://api.example:80/api/Project/findProject", jsonObject, new OkClient.EntityCallBack<Result<Project>, Project>(context, Project.class) {
            @Override
            public void onSuccess(Response<Result<Project>> response) {
                super.onSuccess(response);
                Result<Project> result = response.body();
                // A missing body ends the callback without changing anything, so the previous card
                // and project stay as they were.
                if (result == null) {
                    return;
                }
                // The card appears only when the code is 200 and data is present; a 200 with no
                // data takes the else branch and shows the server message.
                if (result.getCode() == HttpUrlUtils.HTTP_200 && result.getData() != null) {
                    project = result.getData();
                    tvName.setText(project.getName());
                    tvCode.setText(project.getCode());
                    tvProjectNo.setText(project.getProjectNo());
                    tvDirector.setText(project.getDirector());
                    projectView.setVisibility(View.VISIBLE);
                } else {
                    project = null;
                    projectView.setVisibility(View.GONE);
                    Toast.makeText(SearchProjectActivity.this, result.getMsg(), Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    //申请加入工程
    private void joinProject() {
        JSONObject jsonObject = new JSONObject();
        // Precondition: a successful findProject has set project, because its id is read here.
        jsonObject.put("projectId", project.getId());
        OkClient.getInstance().post("http://api.example:80/api/Project/joinProject", jsonObject, new OkClient.EntityCallBack<Result<Object>, Object>(context, Object.class) {
            @Override
            public void onSuccess(Response<Result<Object>> response) {
                super.onSuccess(response);
                Result<Object> result = response.body();
                if (result == null) {
                    return;
                }
                // The server message is shown whatever the code, but the screen closes only on
                // 200, so after a refused request the user stays here and can try again.
                Toast.makeText(SearchProjectActivity.this, result.getMsg(), Toast.LENGTH_LONG).show();
                if (result.getCode() == HttpUrlUtils.HTTP_200) {
                    finish();
                }
            }
        });
    }
}
