/*
 * Project settings screen that shows the sampling interval (the acquisition frequency) and links
 * to the display-setting and device-parameter screens. initData loads the shared DisplaySetting,
 * and the interval dialog changes it in place. When a token exists, the setting is posted together
 * with every stored device calibration record, and it is saved locally only if the server answers
 * 200, otherwise the old value is restored. Without a token the new value is saved locally at
 * once.
 */
package com.my.jingtanyun.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.lzy.okgo.model.Response;
import com.my.jingtanyun.MyApplication;
import com.my.jingtanyun.R;
import com.my.jingtanyun.base.BaseActivity;
import com.my.jingtanyun.database.DaoUtilsStore;
import com.my.jingtanyun.model.DeviceDemarcateParam;
import com.my.jingtanyun.model.DisplaySetting;
import com.my.jingtanyun.model.Result;
import com.my.jingtanyun.utils.HttpUrlUtils;
import com.my.jingtanyun.utils.okgo.OkClient;

import java.util.List;

public class ProjectSettingActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_pl)
    TextView tvPl;
    /**
     * Loaded in initData and changed in place by the interval dialog, so it must be loaded before
     * the dialog's confirm button can run.
     */
    DisplaySetting displaySetting;
    @OnClick({R.id.iv_back, R.id.display_setting, R.id.device_param,R.id.pl})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.pl:
                // The dialog inflates its own layout through setView, so the input field has to be
                // looked up on the dialog rather than on the activity.
                final AlertDialog.Builder builder = new AlertDialog.Builder(this,R.style.CustomDialog);
                builder.setView(R.layout.pl_edit);
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        EditText ed=((AlertDialog)dialogInterface).findViewById(R.id.ed_pl);
                        String pl=ed.getText().toString();
                        // Empty input shows a toast and returns before the setting is touched.
                        if(pl.isEmpty()){
                            Toast.makeText(context,"采样间隔不能为空",Toast.LENGTH_LONG).show();
                            return;
                        }
                        // The old value is kept so a rejected or failed server save can restore
                        // the in-memory setting.
                        Integer oldAcquistionFrequency=displaySetting.getAcquisitionFrequency();
                        // The new value is set before the request so that the posted
                        // displaySetting already carries it.
                        displaySetting.setAcquisitionFrequency(Integer.valueOf(pl));
                        // A non-null token marks a logged-in user; only then is the change sent to
                        // the server, together with every locally stored DeviceDemarcateParam row.
                        if(MyApplication.getInstance().getTokenId()!= null) {
                            List<DeviceDemarcateParam> deviceDemarcateParams = DaoUtilsStore.getInstance().getDeviceDemarcateParamDaoUtils().queryAll();
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("deviceDemarcateParam",deviceDemarcateParams);
                            jsonObject.put("displaySetting",displaySetting);
                            OkClient.getInstance().post("http://api.example:80/api/User/setting", jsonObject, new OkClient.EntityCallBack<Result<Object>,Object>(ProjectSettingActivity.this, Object.class) {
                                @Override
                                public void onError(Response<Result<Object>> response) {
                                    super.onError(response);
                                    // A failed request restores the old interval in memory,
                                    // leaving the stored setting and the label unchanged.
                                    displaySetting.setAcquisitionFrequency(oldAcquistionFrequency);
                                }

                                @Override
                                public void onSuccess(Response<Result<Object>> response) {
                                    super.onSuccess(response);
                                    Result<Object> result = response.body();
                                    if (result == null)
                                        return;
                                    if (result.getCode() == HttpUrlUtils.HTTP_200) {
                                        // The local database and the label change only after the
                                        // server accepts the setting. A null body returns early
                                        // and leaves the new value in memory without saving it.
                                        DaoUtilsStore.getInstance().getDisplaySettingDaoUtils().update(displaySetting);
                                        // Showing the value after converting it to an Integer and
                                        // back normalises the text, so an entry of "007" is shown
                                        // as "7".
                                        tvPl.setText(String.valueOf(Integer.valueOf(pl)));
                                    } else {
                                        displaySetting.setAcquisitionFrequency(oldAcquistionFrequency);
                                        Toast.makeText(ProjectSettingActivity.this, "保存失败，请稍后再试", Toast.LENGTH_LONG).show();
                                    }
                                }
                            });
                        }else{
                            //没有登录情况下
                            DaoUtilsStore.getInstance().getDisplaySettingDaoUtils().update(displaySetting);
                            tvPl.setText(String.valueOf(Integer.valueOf(pl)));
                        }
                        // The dialog is dismissed right after the request is sent, so the server's
                        // reply is handled after the dialog has closed.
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
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.display_setting:
                startActivity(new Intent(context, DisplaySettingActivity.class));
                break;
            case R.id.device_param:
                Intent intent = new Intent(context, OtherParamActivity.class);
                // The device parameter screen receives the application's current probe number as
                // the "sn" extra.
                intent.putExtra("sn",MyApplication.getInstance().probeNumber);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    public void initData() {
        ivBack.setVisibility(View.VISIBLE);
        tvTitle.setText("工程设置");
        displaySetting=DisplaySetting.getDisplaySetting();
        // The label shows the stored frequency as loaded, before any edit is made.
        tvPl.setText(displaySetting.getAcquisitionFrequency().toString());
    }

    @Override
    public int initLayout() {
        return R.layout.activity_project_setting;
    }
}
