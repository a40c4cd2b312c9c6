/*
 * Shows the stored display limits, a maximum and a warning value for each of ten measured
 * quantities, in editable fields, and saves the edited values. initData copies the record from
 * DisplaySetting.getDisplaySetting into the fields and shows null as empty text. On the complete
 * button, onViewClicked checks the text and parses it into a new DisplaySetting, and nine of the
 * ten maxima must be filled in. It then writes the record to the local database at once when no
 * token is held or no network is up. Otherwise it posts the record with the other stored settings
 * and writes it locally only after the server answers with code 200.
 */
package com.my.jingtanyun.activity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.lzy.okgo.model.Response;
import com.my.jingtanyun.MyApplication;
import com.my.jingtanyun.R;
import com.my.jingtanyun.base.BaseActivity;
import com.my.jingtanyun.database.DaoUtilsStore;
import com.my.jingtanyun.model.DeviceDemarcateParam;
import com.my.jingtanyun.model.DisplaySetting;
import com.my.jingtanyun.model.OtherParam;
import com.my.jingtanyun.model.Result;
import com.my.jingtanyun.utils.HttpUrlUtils;
import com.my.jingtanyun.utils.InternetUtil;
import com.my.jingtanyun.utils.okgo.OkClient;

import java.util.List;

import butterknife.BindView;
import butterknife.OnClick;

public class DisplaySettingActivity extends BaseActivity {

    /**
     * Record loaded in initData; only its table id is reused when saving, while the new values go
     * into a fresh object.
     */
    DisplaySetting displaySetting;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.taperProgressMax)
    EditText taperProgressMax;
    @BindView(R.id.taperProgressWarn)
    EditText taperProgressWarn;
    @BindView(R.id.coneResistanceMax)
    EditText coneResistanceMax;
    @BindView(R.id.coneResistanceWarn)
    EditText coneResistanceWarn;
    @BindView(R.id.sidewallFrictionMax)
    EditText sidewallFrictionMax;
    @BindView(R.id.sidewallFrictionWarn)
    EditText sidewallFrictionWarn;
    @BindView(R.id.poreWaterPressureMax)
    EditText poreWaterPressureMax;
    @BindView(R.id.poreWaterPressureWarn)
    EditText poreWaterPressureWarn;
    @BindView(R.id.probeTiltMax)
    EditText probeTiltMax;
    @BindView(R.id.probeTiltWarn)
    EditText probeTiltWarn;
    @BindView(R.id.resistivityMax)
    EditText resistivityMax;
    @BindView(R.id.resistivityWarn)
    EditText resistivityWarn;
    @BindView(R.id.temperatureMax)
    EditText temperatureMax;
    @BindView(R.id.temperatureWarn)
    EditText temperatureWarn;
    @BindView(R.id.waveVelocityMax)
    EditText waveVelocityMax;
    @BindView(R.id.waveVelocityWarn)
    EditText waveVelocityWarn;
    @BindView(R.id.waveVelocityTorsionAngleMax)
    EditText waveVelocityTorsionAngleMax;
    @BindView(R.id.waveVelocityTorsionAngleWarn)
    EditText waveVelocityTorsionAngleWarn;
    @BindView(R.id.shearStrengthMax)
    EditText shearStrengthMax;
    @BindView(R.id.shearStrengthWarn)
    EditText shearStrengthWarn;

    @Override
    public int initLayout() {
        return R.layout.activity_display_setting;
    }

    @Override
    public void initData() {
        ivBack.setVisibility(View.VISIBLE);
        tvTitle.setText("显示设置");

        displaySetting = DisplaySetting.getDisplaySetting();

        // Each pair below shows the maximum and the warning value of one quantity; Double.toString
        // gives text such as "12.5" that Double.valueOf reads back on save.
        taperProgressMax.setText(displaySetting.getTaperProgressMax() != null ? displaySetting.getTaperProgressMax().toString() : "");
        taperProgressWarn.setText(displaySetting.getTaperProgressWarn() != null ? displaySetting.getTaperProgressWarn().toString() : "");

        coneResistanceMax.setText(displaySetting.getConeResistanceMax() != null ? displaySetting.getConeResistanceMax().toString() : "");
        coneResistanceWarn.setText(displaySetting.getConeResistanceWarn() != null ? displaySetting.getConeResistanceWarn().toString() : "");

        sidewallFrictionMax.setText(displaySetting.getSidewallFrictionMax() != null ? displaySetting.getSidewallFrictionMax().toString() : "");
        sidewallFrictionWarn.setText(displaySetting.getSidewallFrictionWarn() != null ? displaySetting.getSidewallFrictionWarn().toString() : "");

        poreWaterPressureMax.setText(displaySetting.getPoreWaterPressureMax() != null ? displaySetting.getPoreWaterPressureMax().toString() : "");
        poreWaterPressureWarn.setText(displaySetting.getPoreWaterPressureWarn() != null ? displaySetting.getPoreWaterPressureWarn().toString() : "");

        probeTiltMax.setText(displaySetting.getProbeTiltMax() != null ? displaySetting.getProbeTiltMax().toString() : "");
        probeTiltWarn.setText(displaySetting.getProbeTiltWarn() != null ? displaySetting.getProbeTiltWarn().toString() : "");

        resistivityMax.setText(displaySetting.getResistivityMax() != null ? displaySetting.getResistivityMax().toString() : "");
        resistivityWarn.setText(displaySetting.getResistivityWarn() != null ? displaySetting.getResistivityWarn().toString() : "");

        temperatureMax.setText(displaySetting.getTemperatureMax() != null ? displaySetting.getTemperatureMax().toString() : "");
        temperatureWarn.setText(displaySetting.getTemperatureWarn() != null ? displaySetting.getTemperatureWarn().toString() : "");

        waveVelocityMax.setText(displaySetting.getWaveVelocityMax() != null ? displaySetting.getWaveVelocityMax().toString() : "");
        waveVelocityWarn.setText(displaySetting.getWaveVelocityWarn() != null ? displaySetting.getWaveVelocityWarn().toString() : "");

        waveVelocityTorsionAngleMax.setText(displaySetting.getWaveVelocityTorsionAngleMax() != null ? displaySetting.getWaveVelocityTorsionAngleMax().toString() : "");
        waveVelocityTorsionAngleWarn.setText(displaySetting.getWaveVelocityTorsionAngleWarn() != null ? displaySetting.getWaveVelocityTorsionAngleWarn().toString() : "");

        shearStrengthMax.setText(displaySetting.getShearStrengthMax() != null ? displaySetting.getShearStrengthMax().toString() : "");
        shearStrengthWarn.setText(displaySetting.getShearStrengthWarn() != null ? displaySetting.getShearStrengthWarn().toString() : "");

    }

    /**
     * The back icon leaves without saving anything. For the complete button, checks run in a fixed
     * order and the first failure shows a toast and returns with nothing saved: malformed text,
     * then the taper depth rules, then the required maxima.
     */
    @OnClick({R.id.iv_back, R.id.btn_complete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_complete:
                // A new object is filled rather than the loaded one, so a rejected save leaves
                // displaySetting as it was.
                DisplaySetting temp = new DisplaySetting();
                // The fields take digits, one point and a leading minus. Of such text, only "-",
                // "." and "-." are no number for Double.valueOf below, so they show a toast.
                for (EditText field : new EditText[]{taperProgressMax, taperProgressWarn, coneResistanceMax, coneResistanceWarn,
                        sidewallFrictionMax, sidewallFrictionWarn, poreWaterPressureMax, poreWaterPressureWarn, probeTiltMax, probeTiltWarn,
                        resistivityMax, resistivityWarn, temperatureMax, temperatureWarn, waveVelocityMax, waveVelocityWarn,
                        waveVelocityTorsionAngleMax, waveVelocityTorsionAngleWarn, shearStrengthMax, shearStrengthWarn}) {
                    // matches needs the whole text to fit the pattern, so "-5" or "1." pass here
                    // while "-" alone is stopped.
                    if (field.getText().toString().matches("-\\.?|\\.")) {
                        // Stops on the first bad field; no field is parsed until every one has
                        // passed this check.
                        Toast.makeText(context, "请检查数值是否是有效数字", Toast.LENGTH_LONG).show();
                        return;
                    }
                }
                // Text beginning with a point, such as ".5", is stored as null here and rejected
                // just below; the other fields accept ".5" as 0.5 because Double.valueOf reads it.
                temp.setTaperProgressMax(taperProgressMax.getText().toString().isEmpty() ? null : taperProgressMax.getText().toString().indexOf(".") == 0 ? null : Double.valueOf(taperProgressMax.getText().toString()));
                // This check runs after the setter, so temp already holds null for the taper
                // maximum when the toast shows; temp is dropped on return anyway.
                if (taperProgressMax.getText().toString().indexOf(".") == 0) {
                    Toast.makeText(context, "请检查锥进深度数值是否是有效数字", Toast.LENGTH_LONG).show();
                    return;
                }
                // Taper depth is optional, but when given it must be positive: "0" or "-2" stops
                // the save, while "0.1" passes. The text is parsed a second time for this check.
                if (!taperProgressMax.getText().toString().isEmpty() && Double.valueOf(taperProgressMax.getText().toString()) <= 0) {
                    Toast.makeText(context, "锥进深度需要大于0", Toast.LENGTH_LONG).show();
                    return;
                }
                // Every remaining field follows the same rule: empty text means null, anything
                // else goes through Double.valueOf.
                temp.setTaperProgressWarn(taperProgressWarn.getText().toString().isEmpty() ? null : Double.valueOf(taperProgressWarn.getText().toString()));

                temp.setConeResistanceMax(coneResistanceMax.getText().toString().isEmpty() ? null : Double.valueOf(coneResistanceMax.getText().toString()));
                temp.setConeResistanceWarn(coneResistanceWarn.getText().toString().isEmpty() ? null : Double.valueOf(coneResistanceWarn.getText().toString()));

                temp.setSidewallFrictionMax(sidewallFrictionMax.getText().toString().isEmpty() ? null : Double.valueOf(sidewallFrictionMax.getText().toString()));
                temp.setSidewallFrictionWarn(sidewallFrictionWarn.getText().toString().isEmpty() ? null : Double.valueOf(sidewallFrictionWarn.getText().toString()));

                temp.setPoreWaterPressureMax(poreWaterPressureMax.getText().toString().isEmpty() ? null : Double.valueOf(poreWaterPressureMax.getText().toString()));
                temp.setPoreWaterPressureWarn(poreWaterPressureWarn.getText().toString().isEmpty() ? null : Double.valueOf(poreWaterPressureWarn.getText().toString()));

                temp.setProbeTiltMax(probeTiltMax.getText().toString().isEmpty() ? null : Double.valueOf(probeTiltMax.getText().toString()));
                temp.setProbeTiltWarn(probeTiltWarn.getText().toString().isEmpty() ? null : Double.valueOf(probeTiltWarn.getText().toString()));

                temp.setResistivityMax(resistivityMax.getText().toString().isEmpty() ? null : Double.valueOf(resistivityMax.getText().toString()));
                temp.setResistivityWarn(resistivityWarn.getText().toString().isEmpty() ? null : Double.valueOf(resistivityWarn.getText().toString()));

                temp.setTemperatureMax(temperatureMax.getText().toString().isEmpty() ? null : Double.valueOf(temperatureMax.getText().toString()));
                temp.setTemperatureWarn(temperatureWarn.getText().toString().isEmpty() ? null : Double.valueOf(temperatureWarn.getText().toString()));

                temp.setWaveVelocityMax(waveVelocityMax.getText().toString().isEmpty() ? null : Double.valueOf(waveVelocityMax.getText().toString()));
                temp.setWaveVelocityWarn(waveVelocityWarn.getText().toString().isEmpty() ? null : Double.valueOf(waveVelocityWarn.getText().toString()));

                temp.setWaveVelocityTorsionAngleMax(waveVelocityTorsionAngleMax.getText().toString().isEmpty() ? null : Double.valueOf(waveVelocityTorsionAngleMax.getText().toString()));
                temp.setWaveVelocityTorsionAngleWarn(waveVelocityTorsionAngleWarn.getText().toString().isEmpty() ? null : Double.valueOf(waveVelocityTorsionAngleWarn.getText().toString()));

                temp.setShearStrengthMax(shearStrengthMax.getText().toString().isEmpty() ? null : Double.valueOf(shearStrengthMax.getText().toString()));
                temp.setShearStrengthWarn(shearStrengthWarn.getText().toString().isEmpty() ? null : Double.valueOf(shearStrengthWarn.getText().toString()));

                // Nine maxima are required; the taper depth maximum and all warning values may
                // stay null. Only the first missing one in this order is reported, so the user
                // fixes them one toast at a time.
                if (temp.getResistivityMax() == null) {
                    Toast.makeText(context, "请输入最大电阻率", Toast.LENGTH_LONG).show();
                    return;
                } else if (temp.getTemperatureMax() == null) {
                    Toast.makeText(context, "请输入最高温度", Toast.LENGTH_LONG).show();
                    return;
                } else if (temp.getConeResistanceMax() == null) {
                    Toast.makeText(context, "请输入最大锥尖阻力", Toast.LENGTH_LONG).show();
                    return;
                } else if (temp.getProbeTiltMax() == null) {
                    Toast.makeText(context, "请输入最大探头倾斜", Toast.LENGTH_LONG).show();
                    return;
                } else if (temp.getShearStrengthMax() == null) {
                    Toast.makeText(context, "请输入最大剪切强度", Toast.LENGTH_LONG).show();
                    return;
                } else if (temp.getSidewallFrictionMax() == null) {
                    Toast.makeText(context, "请输入最大侧壁摩擦力", Toast.LENGTH_LONG).show();
                    return;
                } else if (temp.getWaveVelocityMax() == null) {
                    Toast.makeText(context, "请输入最大波速", Toast.LENGTH_LONG).show();
                    return;
                } else if (temp.getWaveVelocityTorsionAngleMax() == null) {
                    Toast.makeText(context, "请输入最大扭转角度", Toast.LENGTH_LONG).show();
                    return;
                } else if (temp.getPoreWaterPressureMax() == null) {
                    Toast.makeText(context, "请输入最大孔隙水压力", Toast.LENGTH_LONG).show();
                    return;
                }

                // temp was built fresh and carries no table id, so the id of the record read in
                // initData is copied over before it is handed to update.
                temp.setTableAutoId(displaySetting.getTableAutoId());

                //判断是否登陆&是否联网
                if (MyApplication.getInstance().getTokenId() == null || !InternetUtil.isNetworkConnected(context)) {
                    // Offline or without a token the settings are only written locally; nothing is
                    // sent to the server and the screen closes with RESULT_OK.
                    DaoUtilsStore.getInstance().getDisplaySettingDaoUtils().update(temp);
                    Intent intent = new Intent();
                    // The result Intent carries no extras, only RESULT_OK.
                    setResult(RESULT_OK, intent);
                    finish();
                    return;
                }

                // The request body carries the whole settings set under three keys: every stored
                // device demarcate parameter, the other parameters and the new display setting.
                List<DeviceDemarcateParam> deviceDemarcateParams = DaoUtilsStore.getInstance().getDeviceDemarcateParamDaoUtils().queryAll();

                JSONObject jsonObject = new JSONObject();
                jsonObject.put("deviceDemarcateParam", deviceDemarcateParams);
                jsonObject.put("otherParam", OtherParam.getOtherParam());
                jsonObject.put("displaySetting", temp);
                // The outcome arrives in the callback below; until it finishes the screen, the
                // user's edits stay on it.
                OkClient.getInstance().post("http://api.example:80/api/User/setting", jsonObject, new OkClient.EntityCallBack<Result<Object>, Object>(this, Object.class) {
                    @Override
                    public void onSuccess(Response<Result<Object>> response) {
                        super.onSuccess(response);
                        Result<Object> objectResult = response.body();
                        // A missing body ends the callback silently: nothing is saved and the
                        // screen stays open.
                        if (objectResult == null) {
                            return;
                        }
                        // The local record is written only after the server accepts it with code
                        // HTTP_200, so a rejected save leaves the local record as it was.
                        if (objectResult.getCode() == HttpUrlUtils.HTTP_200) {
                            DaoUtilsStore.getInstance().getDisplaySettingDaoUtils().update(temp);
                            Intent intent = new Intent();
                            setResult(RESULT_OK, intent);
                            finish();
                        } else {
                            // A non-200 code keeps the user's edits on screen so they can press
                            // complete again.
                            Toast.makeText(DisplaySettingActivity.this, "保存失败，请稍后再试", Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onError(Response<Result<Object>> response) {
                        // Apart from the base class handling, a failed request saves nothing
                        // locally and leaves the screen open for another try.
                        super.onError(response);
                    }
                });

                break;
        }
    }
}
