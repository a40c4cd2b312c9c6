/*
 * Shows one project's details and, in edit mode, lets the user change them and send them back to
 * the server. initData reads the project id and the mode from the launching intent and locks the
 * form when the mode is not 0. It then fires two independent requests: one loads the region list
 * that feeds the picker, and the other fills the form from the project detail. regionId is shared
 * state: the detail response sets it, each picker selection overwrites it, and the submit handler
 * sends whatever value it holds at that moment. The region picker can open only after the region
 * list has arrived.
 */
package com.my.jingtanyun.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.kproduce.roundcorners.RoundButton;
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
import com.my.jingtanyun.utils.HttpUrlUtils;
import com.my.jingtanyun.utils.okgo.OkClient;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 编辑工程信息
 */

public class EditProjectInfoActivity extends BaseActivity {

    /**
     * Views and click routing are filled in by EditProjectInfoActivity_ViewBinding when onCreate
     * binds this activity; these fields are null before that and again after unbind.
     */
    ImageView ivBack;
    TextView tvTitle;

    /**
     * Any value other than 0 puts the screen in view-only mode in initData.
     */
    int type = 0;//操作类型（0：编辑，1：查看）
    EditText projectName;
    EditText projectCode;
    TextView projectDesignUnits;
    EditText projectDirector;
    EditText projectContact;
    TextView region;
    RadioButton closedManagementYse;
    RadioButton closedManagementNo;
    RoundButton rbNextStep;
    LinearLayout lselectRegion;

    /**
     * Starts at 0. The loaded project's region id replaces it, and then the deepest level the user
     * picks replaces that; on submit it is sent as a string.
     */
    Integer regionId = 0;//区域

    /**
     * Built from regions through a Gson round trip. It stays empty until the region request
     * succeeds, and while it is empty the picker will not open.
     */
    private List<CustomCityData> customCityData = new ArrayList<>();//城市字典数据
    private List<Region> regions = new ArrayList<>();//城市字典数据
    /**
     * Created once in initData and given a fresh config on every region click.
     */
    private CustomCityPicker customCityPicker = null;
    /**
     * Raw id string from the intent. It is sent as-is for the detail lookup and parsed with
     * Integer.valueOf on submit, so saving needs it to hold a decimal integer.
     */
    String projectId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the view fields and attaches the click listeners through
        // EditProjectInfoActivity_ViewBinding.
        ButterKnife.bind(this);
    }

    @Override
    public int initLayout() {
        return R.layout.activity_edit_project_info;
    }

    @Override
    public void initData() {

        ivBack.setVisibility(View.VISIBLE);

        Intent intent = getIntent();
        projectId = intent.getStringExtra("projectId");//项目id
        type = intent.getIntExtra("type", 0);
        // View mode disables every input and hides the submit button, so onViewClicked never
        // receives next_step.
        if (type != 0) {//1：查看
            tvTitle.setText("查看工程信息");

            projectName.setEnabled(false);  //设置EditText的状态为不可编辑

            projectCode.setEnabled(false);
            projectDesignUnits.setEnabled(false);
            projectDirector.setEnabled(false);
            projectContact.setEnabled(false);
            region.setEnabled(false);
            closedManagementYse.setEnabled(false);
            closedManagementNo.setEnabled(false);

            // A disabled row does not deliver touch clicks, so the region picker cannot be opened
            // in view mode.
            lselectRegion.setEnabled(false);

            rbNextStep.setVisibility(View.GONE);
        } else {
            tvTitle.setText("修改工程信息");
        }
        // Both radio buttons get the same icon at a fixed size; see setBounds.
        setBounds(R.drawable.radio, closedManagementYse);
        setBounds(R.drawable.radio, closedManagementNo);
        customCityPicker = new CustomCityPicker(EditProjectInfoActivity.this);
        //获取城市列表
        JSONObject objectRegion = new JSONObject();
        // The request body is empty. This request runs alongside the detail request below, so the
        // region list may arrive before or after the form is filled.
        OkClient.getInstance().post("http://cloud-server.example:80/api/Project/regions", objectRegion, new OkClient.EntityCallBack<ListResult<Region>, Region>(context, Region.class) {
            @Override
            public void onError(Response<ListResult<Region>> response) {
                super.onError(response);
            }

            @Override
            public void onSuccess(Response<ListResult<Region>> response) {
                super.onSuccess(response);
                ListResult<Region> result = response.body();
                if (result == null)
                    return;
                // Only a 200 result code fills the picker data; any other code is ignored without
                // a message.
                if (result.getCode() == HttpUrlUtils.HTTP_200) {
                    regions = result.getData();
                    Gson gson = new Gson();
                    // Each Region is serialized to JSON and parsed back as CustomCityData, so only
                    // fields whose JSON names match carry over. The results are appended to
                    // customCityData.
                    for (int i = 0; i < regions.size(); i++) {
                        CustomCityData customCityDataEntity = gson.fromJson(gson.toJson(regions.get(i)), CustomCityData.class);
                        customCityData.add(customCityDataEntity);
                    }
                }
            }
        });

        initProjectInfo();
    }

    /**
     * Loads one project by id and copies its fields into the form; a non-200 code shows the
     * server's message instead.
     */
    private void initProjectInfo() {
        JSONObject object = new JSONObject();
        object.put("projectId", projectId);
        OkClient.getInstance().post("http://cloud-server.example:80/api/Project/projectDetail", object, new OkClient.EntityCallBack<Result<Project>, Project>(context, Project.class) {
            @Override
            public void onError(Response<Result<Project>> response) {
                super.onError(response);
            }

            @Override
            public void onSuccess(Response<Result<Project>> response) {
                super.onSuccess(response);
                Result<Project> result = response.body();
                if (result == null)
                    return;
                if (result.getCode() == HttpUrlUtils.HTTP_200) {
                    Project project = result.getData();
                    projectName.setText(project.getName());
                    projectCode.setText(project.getCode());
                    projectDesignUnits.setText(project.getDesignUnits());
                    projectDirector.setText(project.getDirector());
                    projectContact.setText(project.getContact());
                    region.setText(project.getRegionName());
                    // Taking the region id from the detail means that saving without touching the
                    // picker keeps the current region.
                    regionId = Integer.valueOf(project.getRegionId());
                    // "1" checks the yes button and any other value checks no. This matches the
                    // "1"/"0" values sent on submit.
                    if (project.getClosedManagement().equals("1")) {
                        closedManagementYse.setChecked(true);
                    } else {
                        closedManagementYse.setChecked(false);
                        closedManagementNo.setChecked(true);
                    }
                } else {
                    Toast.makeText(EditProjectInfoActivity.this, result.getMsg(), Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * One click handler for the back icon, the submit button and the region row, all wired by the
     * binding class.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.next_step:
                // Only name and code are required. Both are trimmed first, so input made only of
                // spaces counts as empty. The other fields may be sent empty.
                if (projectName.getText().toString().trim().isEmpty()) {
                    Toast.makeText(this, "请输入工程名称", Toast.LENGTH_LONG).show();
                    return;
                }
                if (projectCode.getText().toString().trim().isEmpty()) {
                    Toast.makeText(this, "请输入工程编号", Toast.LENGTH_LONG).show();
                    return;
                }
                // Builds the edit payload from the trimmed form values, the current regionId and
                // the closed-management flag.
                Project projectDetail = new Project();
                projectDetail.setName(projectName.getText().toString().trim());
                projectDetail.setCode(projectCode.getText().toString().trim());
                projectDetail.setDesignUnits(projectDesignUnits.getText().toString().trim());
                projectDetail.setDirector(projectDirector.getText().toString().trim());
                projectDetail.setContact(projectContact.getText().toString().trim());
                projectDetail.setRegionId(regionId.toString());
                if (closedManagementYse.isChecked()) {
                    projectDetail.setClosedManagement("1");
                } else {
                    projectDetail.setClosedManagement("0");
                }

                // The id comes from the launch intent, not from the loaded detail.
                projectDetail.setId(Integer.valueOf(projectId));
                Gson gsonU = new Gson();
                // The Gson round trip turns the bean into a Map of its fields, which fastjson then
                // wraps as the request body. Gson leaves out fields that are null.
                Map map = gsonU.fromJson(gsonU.toJson(projectDetail), Map.class);
                JSONObject jsonObjectU = new JSONObject(map);
                OkClient.getInstance().post("http://cloud-server.example:80/api/Project/editProject", jsonObjectU, new OkClient.EntityCallBack<Result<Object>, Object>(EditProjectInfoActivity.this, Object.class) {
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
                        // On 200 the server's message is shown and the screen closes. Otherwise
                        // the message is shown and the form stays open for another try.
                        if (result.getCode() == HttpUrlUtils.HTTP_200) {
                            Toast.makeText(EditProjectInfoActivity.this, result.getMsg(), Toast.LENGTH_LONG).show();
                            finish();
                        } else {
                            Toast.makeText(EditProjectInfoActivity.this, result.getMsg(), Toast.LENGTH_LONG).show();
                        }
                    }
                });
                break;
            case R.id.select_region:
                // Does nothing while the region list has not loaded, or if it came back empty.
                if (customCityData.isEmpty()) {
                    return;
                }

                // The config is rebuilt on every click so that it always uses the current
                // customCityData.
                CustomConfig customConfig = new CustomConfig.Builder()
                        .title("选择城市")//标题
                        .visibleItemsCount(5)//显示item的数量
                        .setCustomItemLayout(R.layout.item_custom_city)//设置自定义item的布局
                        .setCustomItemTextViewId(R.id.item_custom_city_name)//自定义item布局中,必须有个TextView,并设置它的ID
                        .setCityData(customCityData)//设置数据源
                        .provinceCyclic(false)//省份滚轮是否可以循环滚动
                        .cityCyclic(false)//城市滚轮是否可以循环滚动
                        .districtCyclic(false)//区县滚轮是否循环滚动
                        .build();
                customCityPicker.setCustomConfig(customConfig);
                customCityPicker.setOnCustomCityPickerItemClickListener(new OnCustomCityPickerItemClickListener() {
                    @Override
                    public void onSelected(CustomCityData province, CustomCityData city, CustomCityData district) {
                        String address = "";
                        if (province != null) {
                            regionId = Integer.parseInt(province.getId());
                            address += province.getName();
                        }
                        if (city != null) {
                            regionId = Integer.parseInt(city.getId());
                            address += "/" + city.getName();
                        }
                        if (district != null) {
                            regionId = Integer.parseInt(district.getId());
                            address += "/" + district.getName();
                        }
                        region.setText(address);
                    }
                });
                customCityPicker.showCityPicker();
                break;
        }
    }

    /**
     * Sizes the drawable to 70 by 70 pixels and puts it on the left of the button.
     * setCompoundDrawables draws a drawable at its own bounds, so without setBounds the icon would
     * have zero size.
     */
    private void setBounds(int id, RadioButton radioButton) {
        Drawable drawable = getResources().getDrawable(id);
        drawable.setBounds(0, 0, 70, 70);
        radioButton.setCompoundDrawables(drawable, null, null, null);
    }
}
