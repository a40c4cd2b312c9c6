/*
 * Collects the first set of a new project's details and passes them to
 * CreateProjectTwoStepActivity. initData creates the region picker and sends two requests.
 * RegionsBackCallBack turns the returned regions into picker entries in customCityData.
 * DefaultBackCallBack fills the design-unit, director and contact fields from the user's profile.
 * The region button opens the picker only once customCityData has entries, and stores the id of
 * the deepest chosen level in regionId. The next-step button requires a name and code, then sends
 * all fields as a Project extra.
 */
package com.my.jingtanyun.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.lljjcoder.Interface.OnCustomCityPickerItemClickListener;
import com.lljjcoder.bean.CustomCityData;
import com.lljjcoder.citywheel.CustomConfig;
import com.lljjcoder.style.citycustome.CustomCityPicker;
import com.lzy.okgo.model.Response;
import com.my.jingtanyun.R;
import com.my.jingtanyun.base.BaseActivity;
import com.my.jingtanyun.model.ListResult;
import com.my.jingtanyun.model.Project;
import com.my.jingtanyun.model.Region;
import com.my.jingtanyun.model.Result;
import com.my.jingtanyun.model.UserInfo;
import com.my.jingtanyun.utils.HttpUrlUtils;
import com.my.jingtanyun.utils.okgo.OkClient;

import java.util.ArrayList;
import java.util.List;

public class CreateProjectOneStepActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;

    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.name)
    EditText projectName;

    @BindView(R.id.code)
    EditText projectCode;

    @BindView(R.id.design_units)
    TextView projectDesignUnits;

    @BindView(R.id.director)
    EditText projectDirector;

    @BindView(R.id.contact)
    EditText projectContact;

    @BindView(R.id.region)
    TextView region;

    /**
     * Stays 0 until a region is picked, so a project without a chosen region carries "0".
     */
    Integer regionId = 0;

    /**
     * Filled from the regions response. While it is empty, the region button does nothing.
     */
    private List<CustomCityData> customCityData = new ArrayList<>();
    private List<Region> regions = new ArrayList<>();

    /**
     * Created in initData and reused each time the picker is opened.
     */
    private CustomCityPicker customCityPicker = null;

    @OnClick({R.id.iv_back, R.id.select_region, R.id.next_step})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:

                finish();
                break;

            case R.id.next_step:
                // Values are trimmed before the check, so input made only of spaces counts as
                // empty.
                if (this.projectName.getText().toString().trim().isEmpty()) {
                    Toast.makeText(this, "请输入工程名称", Toast.LENGTH_LONG).show();
                    return;
                }
                if (this.projectCode.getText().toString().trim().isEmpty()) {
                    Toast.makeText(this, "请输入工程编号", Toast.LENGTH_LONG).show();
                    return;
                }

                Project project = new Project();
                project.setName(this.projectName.getText().toString().trim());
                project.setCode(this.projectCode.getText().toString().trim());
                project.setDesignUnits(this.projectDesignUnits.getText().toString().trim());
                project.setDirector(this.projectDirector.getText().toString().trim());
                project.setContact(this.projectContact.getText().toString().trim());
                project.setRegionId(this.regionId.toString());

                Intent intent = new Intent(context, CreateProjectTwoStepActivity.class);
                // The Project object travels inside the Intent as an extra, so its type must be
                // one that Intent extras accept.
                intent.putExtra("project", project);
                startActivity(intent);

                break;

            case R.id.select_region:

                // The keyboard is hidden first so that it does not cover the picker.
                this.hideKeyboard();
                //弹出框
                //判断数据是否已初始化
                if (this.customCityData.isEmpty()) {
                    return;
                }

                // The configuration is rebuilt from the current data each time the picker opens.
                // All three wheels stop at their ends instead of wrapping around.
                CustomConfig customConfig = new CustomConfig.Builder()
                        .title("选择城市")//标题
                        .visibleItemsCount(5)//显示item个数
                        .setCustomItemLayout(R.layout.item_custom_city)//设置自定义item布局
                        .setCustomItemTextViewId(R.id.item_custom_city_name)//自定义item布局里面的textViewid
                        .setCityData(this.customCityData)//数据源
                        .provinceCyclic(false)//省份滚轮是否可以循环滚动
                        .cityCyclic(false)//城市滚轮是否可以循环滚动
                        .districtCyclic(false)//区县滚轮是否循环滚动
                        .build();

                customCityPicker.setCustomConfig(customConfig);
                customCityPicker.setOnCustomCityPickerItemClickListener(new OnCustomCityPickerItemClickListener() {
                    @Override
                    public void onSelected(CustomCityData province, CustomCityData city, CustomCityData area) {
                        //省份province
//                                 city       城市信息（如果不需要也可以不要）
//                                 area       区县信息（如果不需要也可以不要）
                        String str = "";
                        // Each level that is not null overwrites regionId, so the deepest chosen
                        // level wins. For example, picking a province, city and area keeps the
                        // area's id and shows "province/city/area".
                        if (province != null) {
                            regionId = Integer.parseInt(province.getId());
                            str += province.getName();
                        }

                        if (city != null) {
                            regionId = Integer.parseInt(city.getId());
                            str += "/" + city.getName();
                        }
                        if (area != null) {
                            regionId = Integer.parseInt(area.getId());
                            str += "/" + area.getName();
                        }

                        region.setText(str);
                    }
                });

                customCityPicker.showCityPicker();

                break;
        }
    }

    private void hideKeyboard() {

        // When nothing has focus there is no window token to use, so nothing is hidden.
        View view = getCurrentFocus();
        if (view != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

    }

    @Override
    public void initData() {
        tvTitle.setText("新建工程（1/2）");
        ivBack.setVisibility(View.VISIBLE);

        //初始化
        customCityPicker = new CustomCityPicker(this);

        //获取区域数据
        String url = "http://api.example:80/api/Project/regions";
        JSONObject jsonObject = new JSONObject();
        OkClient.getInstance().post(url, jsonObject, new RegionsBackCallBack(context, Region.class));

        //获取默认数据
        String urlDefault = "http://api.example:80/api/User/index";
        JSONObject jsonObjectDefault = new JSONObject();
        OkClient.getInstance().post(urlDefault, jsonObjectDefault, new DefaultBackCallBack(context, UserInfo.class));
    }

    @Override
    public int initLayout() {
        return R.layout.activity_create_project_one_step;
    }

    class RegionsBackCallBack extends OkClient.EntityCallBack<ListResult<Region>, Region> {

        public RegionsBackCallBack(Context context, Class<Region> tClass) {
            super(context, tClass);
        }

        @Override
        public void onError(Response<ListResult<Region>> response) {
            // On failure customCityData stays empty, which keeps the region button inactive.
            super.onError(response);

        }

        @Override
        public void onSuccess(Response<ListResult<Region>> response) {
            super.onSuccess(response);

            ListResult<Region> result = response.body();

            if (result == null) {
                return;
            }

            if (result.getCode() == HttpUrlUtils.HTTP_200) {

                regions = result.getData();
                Gson gson = new Gson();
                for (int i = 0; i < regions.size(); i++) {
                    // Each Region is written to JSON and read back as CustomCityData. Only fields
                    // whose JSON names match carry over, and any others keep their default values.
                    CustomCityData cityData = gson.fromJson(gson.toJson(regions.get(i)), CustomCityData.class);
                    customCityData.add(cityData);
                }
            }
        }
    }

    class DefaultBackCallBack extends OkClient.EntityCallBack<Result<UserInfo>, UserInfo> {

        public DefaultBackCallBack(Context context, Class<UserInfo> tClass) {
            super(context, tClass);
        }

        @Override
        public void onError(Response<Result<UserInfo>> response) {
            super.onError(response);

        }

        @Override
        public void onSuccess(Response<Result<UserInfo>> response) {
            super.onSuccess(response);

            Result<UserInfo> result = response.body();

            if (result == null) {
                return;
            }

            if (result.getCode() == HttpUrlUtils.HTTP_200) {

                UserInfo projectUsers = result.getData();
                // These defaults go into editable fields, so the user can change them before
                // moving on.
                projectDesignUnits.setText(projectUsers.getCompany());
                projectDirector.setText(projectUsers.getName());
                projectContact.setText(projectUsers.getMobile());
            }
        }
    }
}
