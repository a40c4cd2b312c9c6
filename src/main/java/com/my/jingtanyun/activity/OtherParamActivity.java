package com.my.jingtanyun.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.heaton.blelibrary.ble.Ble;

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
import com.my.jingtanyun.utils.okgo.OkClient;

import java.math.BigDecimal;
import java.util.List;

/**
 * Edits the calibration coefficients held in OtherParam. Saving writes the local record, but when
 * a token exists the server must accept the upload first.
 */
public class OtherParamActivity extends BaseActivity implements DeviceDemarcateParam.GetDemarcateParam {

    ImageView ivBack;
    TextView tvTitle;
    EditText etSn;
    EditText etDepthCoefficient;
    EditText etTorqueCoefficient;
    EditText etPlateHeadCoefficient;
    EditText etAngleCoefficient;
    EditText etTiltCoefficientXk;
    EditText etTiltCoefficientXb;
    EditText etTiltCoefficientYk;
    EditText etTiltCoefficientYb;
    OtherParam otherParam;
    String sn;

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_complete:
                // If a device is connected and the probe number is "999999", the SN field must be
                // filled, and its trimmed text becomes the probe number. Otherwise the probe
                // number is left as is.
                sn = MyApplication.getInstance().probeNumber;
                //已连接设备
                if (!Ble.getInstance().getConnectedDevices().isEmpty()) {
                    if ("999999".equals(sn)) {
                        if(etSn.getText().toString().trim().isEmpty()) {
                            Toast.makeText(context, "探头编号不能为空", Toast.LENGTH_LONG).show();
                            return;
                        } else
                            MyApplication.getInstance().probeNumber = etSn.getText().toString().trim();
                    }
                }
                OtherParam temp = new OtherParam();
                // Requested before the coefficient checks below, so it runs even when one of them
                // stops the save.
                if(!etSn.getText().toString().trim().isEmpty()) {
                    DeviceDemarcateParam.getDemarcateParam(this, etSn.getText().toString().trim(),this);
                }
                // Each coefficient must be a number. The fields take digits, one point and a
                // leading minus, so empty text, "-", "." and "-." are the texts that are not; the
                // first such field shows its toast and ends the save with nothing stored.
                if (etDepthCoefficient.getText().toString().matches("-?\\.?")) {
                    Toast.makeText(context, "请输入深度系数", Toast.LENGTH_LONG).show();
                    return;
                }
                if (etTorqueCoefficient.getText().toString().matches("-?\\.?")) {
                    Toast.makeText(context, "请输入扭力系数", Toast.LENGTH_LONG).show();
                    return;
                }
                if (etPlateHeadCoefficient.getText().toString().matches("-?\\.?")) {
                    Toast.makeText(context, "请输入板头系数", Toast.LENGTH_LONG).show();
                    return;
                }
                if (etAngleCoefficient.getText().toString().matches("-?\\.?")) {
                    Toast.makeText(context, "请输入角度系数", Toast.LENGTH_LONG).show();
                    return;
                }
                if (etTiltCoefficientXk.getText().toString().matches("-?\\.?")) {
                    Toast.makeText(context, "请输入角度系数X-k", Toast.LENGTH_LONG).show();
                    return;
                }
                if (etTiltCoefficientXb.getText().toString().matches("-?\\.?")) {
                    Toast.makeText(context, "请输入角度系数X-b", Toast.LENGTH_LONG).show();
                    return;
                }
                if (etTiltCoefficientYk.getText().toString().matches("-?\\.?")) {
                    Toast.makeText(context, "请输入角度系数Y-k", Toast.LENGTH_LONG).show();
                    return;
                }
                if (etTiltCoefficientYb.getText().toString().matches("-?\\.?")) {
                    Toast.makeText(context, "请输入角度系数Y-b", Toast.LENGTH_LONG).show();
                    return;
                }
                temp.setSn(etSn.getText().toString());
                temp.setDepthCoefficient(Double.valueOf(etDepthCoefficient.getText().toString()));
                temp.setTorqueCoefficient(Double.valueOf(etTorqueCoefficient.getText().toString()));
                temp.setPlateHeadCoefficient(Double.valueOf(etPlateHeadCoefficient.getText().toString()));
                temp.setAngleCoefficient(Double.valueOf(etAngleCoefficient.getText().toString()));
                temp.setTiltCoefficientXk(Double.valueOf(etTiltCoefficientXk.getText().toString()));
                temp.setTiltCoefficientXb(Double.valueOf(etTiltCoefficientXb.getText().toString()));
                temp.setTiltCoefficientYk(Double.valueOf(etTiltCoefficientYk.getText().toString()));
                temp.setTiltCoefficientYb(Double.valueOf(etTiltCoefficientYb.getText().toString()));
                // Carries the id of the record loaded in initData, so update(temp) targets that
                // record. otherParam must therefore be loaded before this button is used.
                temp.setTableAutoId(otherParam.getTableAutoId());
                // With a token, every DeviceDemarcateParam row, the new OtherParam and the current
                // DisplaySetting are uploaded, and the local record is stored only after a 200
                // reply. Any other code shows a save-failed toast and keeps the screen open; a
                // network error stores nothing.
                if (MyApplication.getInstance().getTokenId()!=null) {
                    List<DeviceDemarcateParam> params = DaoUtilsStore.getInstance().getDeviceDemarcateParamDaoUtils().queryAll();
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("deviceDemarcateParam",params);
                    jsonObject.put("otherParam",temp);
                    jsonObject.put("displaySetting",DisplaySetting.getDisplaySetting());
                    OkClient.getInstance().post(HttpUrlUtils.setting_backup_url, jsonObject,
                            new OkClient.EntityCallBack<Result<Object>, Object>(OtherParamActivity.this, Object.class) {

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
                                        DaoUtilsStore.getInstance().getOtherParamDaoUtils().update(temp);
                                        OtherParamActivity.this.finish();
                                    } else {
                                        Toast.makeText(OtherParamActivity.this, "保存失败，请稍后再试", Toast.LENGTH_LONG).show();
                                    }
                                }
                            });
                } else {
                    // Without a token, the record is only stored locally.
                    DaoUtilsStore.getInstance().getOtherParamDaoUtils().update(temp);
                    finish();
                }
                break;
        }
    }

    @Override
    public void initData() {
        ivBack.setVisibility(View.VISIBLE);
        tvTitle.setText("标定系数");
        // Must run before initParam and before any save, since both read otherParam's fields and
        // table id.
        otherParam = OtherParam.getOtherParam();
        initParam();
    }

    private void initParam() {
        etSn.setText(otherParam.getSn() != null ? otherParam.getSn() : "");
        // Null fields show as empty text. Only the depth coefficient is shown with 8 decimals,
        // rounded half down from the exact double: 0.000012345678912 shows as 0.00001235. The
        // others use Double.toString, so 0.00001 shows as 1.0E-5.
        etDepthCoefficient.setText(otherParam.getDepthCoefficient() != null ? new BigDecimal(otherParam.getDepthCoefficient()).setScale(8, BigDecimal.ROUND_HALF_DOWN).toString() : "");
        etTorqueCoefficient.setText(otherParam.getTorqueCoefficient() != null ? otherParam.getTorqueCoefficient().toString() : "");
        etPlateHeadCoefficient.setText(otherParam.getPlateHeadCoefficient() != null ? otherParam.getPlateHeadCoefficient().toString() : "");
        etAngleCoefficient.setText(otherParam.getAngleCoefficient() != null ? otherParam.getAngleCoefficient().toString() : "");
        etTiltCoefficientXk.setText(otherParam.getTiltCoefficientXk() != null ? otherParam.getTiltCoefficientXk().toString() : "");
        etTiltCoefficientXb.setText(otherParam.getTiltCoefficientXb() != null ? otherParam.getTiltCoefficientXb().toString() : "");
        etTiltCoefficientYk.setText(otherParam.getTiltCoefficientYk() != null ? otherParam.getTiltCoefficientYk().toString() : "");
        etTiltCoefficientYb.setText(otherParam.getTiltCoefficientYb() != null ? otherParam.getTiltCoefficientYb().toString() : "");
    }

    @Override
    public int initLayout() {
        return R.layout.activity_other_param;
    }

    @Override
    public void onGetDemarcateParamSuccess(DeviceDemarcateParam demarcateParam) {

    }

    @Override
    public void onGetDemarcateParamFail() {

    }
}
