/*
 * Shows a zero-point check dialog for probe readings, with a start column, a stop column, and
 * cancel and confirm buttons. The option list passed to the constructor picks which start-column
 * rows onCreate makes visible. updateData then fills both columns from two ProbeBleData snapshots
 * and keeps them for confirm, and onClick hands the kept snapshots to OnChickInterface and
 * dismisses. setStartLabelTv may be called before or after the dialog is shown, but updateData
 * writes the views directly, so onCreate must have run first.
 */
package com.my.jingtanyun.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.my.jingtanyun.R;
import com.my.jingtanyun.model.ProbeBleData;
import com.my.jingtanyun.model.SelectOptions;
import com.my.jingtanyun.utils.CommonUtils;
import com.my.jingtanyun.utils.ViewUtils;

import java.util.ArrayList;

public class BalanceCheckDialog extends Dialog implements View.OnClickListener {
    Context mContext;

    private Button cancel_btn;
    private Button confirm_btn;
    private TextView start_label_tv;

    private LinearLayout tip_resistance_ll;
    private TextView tip_resistance_tv;
    private LinearLayout friction_ll;
    private TextView friction_tv;
    private LinearLayout water_pressure_ll;
    private TextView water_pressure_tv;
    private LinearLayout gradient_ll;
    private TextView gradient_tv;
    private LinearLayout conductivity_ll;
    private TextView conductivity_tv;
    private LinearLayout temperature_ll;
    private TextView temperature_tv;
    private LinearLayout wave_ll;
    private TextView wave_tv;
    private TextView depth_tv;

    private TextView stop_tip_resistance_tv;
    private TextView stop_friction_tv;
    private TextView stop_water_pressure_tv;
    private TextView stop_gradient_tv;
    private TextView stop_conductivity_tv;
    private TextView stop_temperature_tv;
    private TextView stop_wave_tv;
    private TextView stop_depth_tv;

    /**
     * Option codes chosen for collection; only the start-column rows are shown by them, and the
     * stop-column views get no visibility change here.
     */
    private ArrayList<SelectOptions> mCollectOptions;

    /**
     * Last start snapshot passed to updateData and the one confirm reports; it is null if
     * updateData was never called or was given null.
     */
    public ProbeBleData mProbeBleData;
    public ProbeBleData mStopProbeBleData;

    /**
     * Label text is kept here so that a label set before onCreate still reaches start_label_tv.
     */
    private String labelStr = "开始";
    public OnChickInterface mOnChickInterface;

    public BalanceCheckDialog(Context context, OnChickInterface OnChickInterface, ArrayList<SelectOptions> selectOptions) {
        super(context, R.style.user_dialog);
        this.mContext = context;
        this.mCollectOptions = selectOptions;
        this.mOnChickInterface = OnChickInterface;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_balance_check);
        cancel_btn = findViewById(R.id.cancel_btn);
        cancel_btn.setOnClickListener(this);
        confirm_btn = findViewById(R.id.confirm_btn);
        confirm_btn.setOnClickListener(this);
        start_label_tv = findViewById(R.id.start_label_tv);
        start_label_tv.setText(labelStr);

        tip_resistance_ll = findViewById(R.id.tip_resistance_ll);
        tip_resistance_tv = findViewById(R.id.tip_resistance_tv);
        friction_ll = findViewById(R.id.friction_ll);
        friction_tv = findViewById(R.id.friction_tv);
        water_pressure_ll = findViewById(R.id.water_pressure_ll);
        water_pressure_tv = findViewById(R.id.water_pressure_tv);
        gradient_ll = findViewById(R.id.gradient_ll);
        gradient_tv = findViewById(R.id.gradient_tv);
        conductivity_ll = findViewById(R.id.conductivity_ll);
        conductivity_tv = findViewById(R.id.conductivity_tv);
        temperature_ll = findViewById(R.id.temperature_ll);
        temperature_tv = findViewById(R.id.temperature_tv);
        wave_ll = findViewById(R.id.wave_ll);
        wave_tv = findViewById(R.id.wave_tv);
        depth_tv = findViewById(R.id.depth_tv);


        stop_tip_resistance_tv = findViewById(R.id.stop_tip_resistance_tv);
        stop_friction_tv = findViewById(R.id.stop_friction_tv);
        stop_water_pressure_tv = findViewById(R.id.stop_water_pressure_tv);
        stop_gradient_tv = findViewById(R.id.stop_gradient_tv);
        stop_conductivity_tv = findViewById(R.id.stop_conductivity_tv);
        stop_temperature_tv = findViewById(R.id.stop_temperature_tv);
        stop_wave_tv = findViewById(R.id.stop_wave_tv);
        stop_depth_tv = findViewById(R.id.stop_depth_tv);


        // Each option code is compared exactly, so "TILX|TILY" matches only that literal string
        // and not either part alone. Unknown codes are ignored, duplicates just set a row visible
        // again, and a null list leaves every row as the layout defines it.
        if (mCollectOptions != null) {
            for (int i = 0; i < mCollectOptions.size(); i++) {
                SelectOptions selectOptions = mCollectOptions.get(i);
                if ("CTIP".equals(selectOptions.getValue())) {
                    tip_resistance_ll.setVisibility(View.VISIBLE);
                } else if ("FRIC".equals(selectOptions.getValue())) {
                    friction_ll.setVisibility(View.VISIBLE);
                } else if ("PORE".equals(selectOptions.getValue())) {
                    water_pressure_ll.setVisibility(View.VISIBLE);
                } else if ("TILX|TILY".equals(selectOptions.getValue())) {
                    gradient_ll.setVisibility(View.VISIBLE);
                } else if ("COND".equals(selectOptions.getValue())) {
                    conductivity_ll.setVisibility(View.VISIBLE);
                } else if ("TEMP".equals(selectOptions.getValue())) {
                    temperature_ll.setVisibility(View.VISIBLE);
                } else if ("WAVE".equals(selectOptions.getValue())) {
                    wave_ll.setVisibility(View.VISIBLE);
                }
            }
        }
        //        背景透明
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams wl = getWindow().getAttributes();
        // Only outside touches are blocked; setCancelable is left at its default, so the back key
        // can still close the dialog without calling onCancel.
        this.setCanceledOnTouchOutside(false);
        getWindow().setAttributes(wl);

    }

    /**
     * Before onCreate has bound the view, the value is kept in labelStr and onCreate shows it.
     */
    public void setStartLabelTv(String label) {
        labelStr = label;
        if (start_label_tv != null) {
            start_label_tv.setText(labelStr);
        }
    }

    /**
     * Both snapshots are stored even when null, so a null argument clears what confirm will report
     * but leaves that column's text as it was. Example: updateData(a, null) after updateData(a, b)
     * keeps b's values on screen, yet confirm sends null as the stop data.
     */
    public void updateData(ProbeBleData probeBleData, ProbeBleData StopProbeBleData) {

        this.mProbeBleData = probeBleData;
        if (mProbeBleData != null) {
            tip_resistance_tv.setText(mProbeBleData.getTipResistance());
            friction_tv.setText(mProbeBleData.getFriction());
            water_pressure_tv.setText(mProbeBleData.getWaterPressure());
            gradient_tv.setText(mProbeBleData.getGradient());
            conductivity_tv.setText(mProbeBleData.getConductivity());
            temperature_tv.setText(mProbeBleData.getTemperature());
            wave_tv.setText(mProbeBleData.getWaveVelocity());
            depth_tv.setText(mProbeBleData.getDepth());
        }


        this.mStopProbeBleData = StopProbeBleData;
        if (mStopProbeBleData != null) {
            stop_tip_resistance_tv.setText(mStopProbeBleData.getTipResistance());
            stop_friction_tv.setText(mStopProbeBleData.getFriction());
            stop_water_pressure_tv.setText(mStopProbeBleData.getWaterPressure());
            stop_gradient_tv.setText(mStopProbeBleData.getGradient());
            stop_conductivity_tv.setText(mStopProbeBleData.getConductivity());
            stop_temperature_tv.setText(mStopProbeBleData.getTemperature());
            stop_wave_tv.setText(mStopProbeBleData.getWaveVelocity());
            stop_depth_tv.setText(mStopProbeBleData.getDepth());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel_btn:
                if (mOnChickInterface != null) {
                    mOnChickInterface.onCancel();
                }
                dismiss();
                break;
            case R.id.confirm_btn:
                // A click that CommonUtils.isFastDoubleClick flags is ignored. With no listener
                // set, confirm neither reports nor dismisses, so the dialog stays open.
                if (!CommonUtils.isFastDoubleClick()) {
                    if (mOnChickInterface != null) {
                        if (mProbeBleData != null) {
                            mOnChickInterface.onConfirm(mProbeBleData, mStopProbeBleData);
                            dismiss();
                        } else {
                            ViewUtils.makeToast(mContext, "零点校正数据为空", 1000);
                            mOnChickInterface.onConfirm(mProbeBleData, mStopProbeBleData);
                            dismiss();
                        }
                    }

                }

                break;
            default:
                break;
        }
    }

    /**
     * Callback for the two buttons; onConfirm receives the start and stop snapshots last given to
     * updateData, and either may be null.
     */
    public interface OnChickInterface {
        void onCancel();

        void onConfirm(ProbeBleData probeBleData, ProbeBleData stopProbeBleData);
    }
}
