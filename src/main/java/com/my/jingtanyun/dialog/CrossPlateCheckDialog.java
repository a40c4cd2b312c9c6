/*
 * Shows a zero-point check dialog for CrossPlateData readings, with start and stop columns and
 * cancel and confirm buttons. The option codes given to the constructor choose which of three
 * start rows onCreate shows. updateData fills both columns and stores both snapshots, and onClick
 * passes the stored snapshots to OnChickInterface and dismisses. setLabelTv works before or after
 * creation, while updateData needs the views already bound.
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
import com.my.jingtanyun.model.CrossPlateData;
import com.my.jingtanyun.model.SelectOptions;
import com.my.jingtanyun.utils.CommonUtils;
import com.my.jingtanyun.utils.ViewUtils;

import java.util.ArrayList;

public class CrossPlateCheckDialog extends Dialog implements View.OnClickListener{
    Context mContext;

    private Button cancel_btn;
    private Button confirm_btn;
    private TextView label_tv;

    private LinearLayout twist_angle_ll;
    private TextView twist_angle_tv;
    private LinearLayout shear_strength_ll;
    private TextView shear_strength_tv;
    private LinearLayout gradient_ll;
    private TextView gradient_tv;
    private TextView depth_tv;

    private TextView stop_twist_angle_tv;
    private TextView stop_shear_strength_tv;
    private TextView stop_gradient_tv;

    private ArrayList<SelectOptions> mCollectOptions;
    public CrossPlateData mCrossPlateData;
    public CrossPlateData mStopCrossPlateData;

    /**
     * Kept so that a label set before onCreate is applied when label_tv is bound.
     */
    private String labelStr = "开始";

    public OnChickInterface mOnChickInterface;

    public  CrossPlateCheckDialog(Context context, OnChickInterface onChickInterface, ArrayList<SelectOptions> selectOptions){
        super(context, R.style.user_dialog);
        this.mContext = context;
        this.mCollectOptions = selectOptions;
        this.mOnChickInterface = onChickInterface;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_cross_plate_check);
        cancel_btn = findViewById(R.id.cancel_btn);
        cancel_btn.setOnClickListener(this);
        confirm_btn = findViewById(R.id.confirm_btn);
        confirm_btn.setOnClickListener(this);
        label_tv = findViewById(R.id.label_tv);
        label_tv.setText(labelStr);

        twist_angle_ll = findViewById(R.id.twist_angle_ll);
        twist_angle_tv = findViewById(R.id.twist_angle_tv);
        shear_strength_ll = findViewById(R.id.shear_strength_ll);
        shear_strength_tv = findViewById(R.id.shear_strength_tv);
        gradient_ll = findViewById(R.id.gradient_ll);
        gradient_tv = findViewById(R.id.gradient_tv);
        depth_tv = findViewById(R.id.depth_tv);

        stop_twist_angle_tv = findViewById(R.id.stop_twist_angle_tv);
        stop_shear_strength_tv = findViewById(R.id.stop_shear_strength_tv);
        stop_gradient_tv = findViewById(R.id.stop_gradient_tv);

        // Codes are matched exactly: "VANE" shows the twist angle row, "H" the shear strength row
        // and "D" the gradient row, which displays the axis angle. Other codes are ignored, and a
        // null list leaves the layout's visibility as it is.
        if(mCollectOptions!=null){
            for (int i = 0 ; i<mCollectOptions.size();i++){
                SelectOptions selectOptions = mCollectOptions.get(i);
                if("VANE".equals(selectOptions.getValue())){
                    twist_angle_ll.setVisibility(View.VISIBLE);
                }else if("H".equals(selectOptions.getValue())){
                    shear_strength_ll.setVisibility(View.VISIBLE);
                }else if("D".equals(selectOptions.getValue())){
                    gradient_ll.setVisibility(View.VISIBLE);
                }

            }
        }

//        背景透明
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams wl = getWindow().getAttributes();
        this.setCanceledOnTouchOutside(false);
        getWindow().setAttributes(wl);
    }

    /**
     * The label is always stored and label_tv is updated only once it exists, so a call made
     * before show takes effect when onCreate runs.
     */
    public void setLabelTv(String label){
        labelStr = label;
        if(label_tv != null){
            label_tv.setText(labelStr);
        }
    }

    /**
     * crossPlateData is read without a null check, unlike the stop snapshot, so it must be
     * non-null, and onCreate must have run because the views are used directly. Both snapshots are
     * stored first, so a null stop argument leaves the stop column's text unchanged but makes
     * confirm report null.
     */
    public void updateData(CrossPlateData crossPlateData,CrossPlateData StopcrossPlateData){
        this.mCrossPlateData = crossPlateData;
        this.mStopCrossPlateData = StopcrossPlateData;
        twist_angle_tv.setText(crossPlateData.getTwistAngle());
        shear_strength_tv.setText(crossPlateData.getShearStrength());
        // The gradient view shows the axis angle value.
        gradient_tv.setText(crossPlateData.getAxisAngle());

        if(StopcrossPlateData != null){
            stop_twist_angle_tv.setText(StopcrossPlateData.getTwistAngle());
            stop_shear_strength_tv.setText(StopcrossPlateData.getShearStrength());
            stop_gradient_tv.setText(StopcrossPlateData.getAxisAngle());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.cancel_btn:
                if(mOnChickInterface != null){
                    mOnChickInterface.onCancel();
                }
                dismiss();
                break;
            case R.id.confirm_btn:
                // Clicks flagged by CommonUtils.isFastDoubleClick are ignored, and nothing happens
                // without a listener. With null start data the dialog shows a toast, still calls
                // onConfirm with that null, and dismisses.
                if (!CommonUtils.isFastDoubleClick()){
                    if(mOnChickInterface != null){
                        if (mCrossPlateData != null) {
                            mOnChickInterface.onConfirm(mCrossPlateData,mStopCrossPlateData);
                            dismiss();
                        } else {
                            ViewUtils.makeToast(mContext, "零点校正数据为空", 1000);
                            mOnChickInterface.onConfirm(mCrossPlateData,mStopCrossPlateData);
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
     * onConfirm receives the start and stop snapshots last stored by updateData; the stop one can
     * be null.
     */
    public interface OnChickInterface {
        void onCancel();

        void onConfirm(CrossPlateData crossPlateData ,CrossPlateData StopcrossPlateData);

    }
}
