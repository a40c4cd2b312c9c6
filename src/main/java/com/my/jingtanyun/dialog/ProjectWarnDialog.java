/*
 * Raises a looping audible alarm dialog when a live probe or cross-plate reading goes above a
 * configured limit, and lets the user silence each alarm item on its own. The dealProbeParamWarn
 * overloads compare readings against the DisplaySetting limits. They record which item fired in
 * currentIgnoreWarnParam and its message in title, then show the dialog and start the sound if it
 * is not already showing. Tapping ignore sets the matching ignore flag by reflection, so later
 * calls skip that item; yes only closes the dialog. closeDialog stops and releases the player, so
 * it is meant as the last call on an instance.
 */
package com.my.jingtanyun.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.my.jingtanyun.R;
import com.my.jingtanyun.model.CrossPlateData;
import com.my.jingtanyun.model.DisplaySetting;
import com.my.jingtanyun.model.ProbeBleData;

import java.io.IOException;
import java.lang.reflect.Field;

/**
 * 参数超过报警值时的报警弹窗，可忽略当前报警项
 */
public class ProjectWarnDialog extends Dialog implements View.OnClickListener {
    Context mContext;
    /**
     * Loaded from the warn.wav asset and prepared once in the constructor; it loops, so the alarm
     * sounds until a button pauses it.
     */
    MediaPlayer mediaPlayer;

    private Button btIgnore;
    private Button btYes;
    private TextView tvTitle;

    /**
     * Set by the check methods; before the first show tvTitle does not exist yet, so onCreate
     * reads the message from here.
     */
    String title;

    /**
     * Once a flag is true, dealProbeParamWarn skips its matching check; nothing in this class sets
     * a flag back to false.
     */
    Boolean ignoreTaperProgressWarn = false;//忽略锥身进度报警
    Boolean ignoreConeResistanceWarn = false;//忽略锥尖阻力
    Boolean ignoreSidewallFrictionWarn = false;//忽略侧壁摩擦力
    Boolean ignorePoreWaterPressureWarn = false;//忽略孔隙水压力
    Boolean ignoreProbeTiltWarn = false;//忽略探头倾斜
    Boolean ignoreResistivityWarn = false;//忽略电阻率
    Boolean ignoreTemperatureWarn = false;//忽略温度
    Boolean ignoreWaveVelocityWarn = false;//忽略波速
    Boolean ignoreWaveVelocityTorsionAngleWarn = false;//忽略扭转角度
    Boolean ignoreShearStrengthWarn = false;//忽略剪切强度

    // 当前报警项对应的忽略字段名，点击忽略时通过反射置为 true
    String currentIgnoreWarnParam = "";
    
    public ProjectWarnDialog(Context context) {
        super(context, R.style.user_dialog);
        this.mContext = context;
        mediaPlayer = new MediaPlayer();
        // If the asset cannot be opened or prepared, the stack trace is printed and the player
        // stays unprepared.
        try {
            AssetFileDescriptor afd = this.mContext.getAssets().openFd("warn.wav");
            mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            afd.close();
            mediaPlayer.setLooping(true);
            mediaPlayer.prepare();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.project_warn_dialog);

        tvTitle = findViewById(R.id.title);
        tvTitle.setText(title);
        btIgnore = findViewById(R.id.ignore);
        btYes = findViewById(R.id.yes);
        btIgnore.setOnClickListener(this);
        btYes.setOnClickListener(this);

        //dialog背景透明
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        WindowManager.LayoutParams lp = getWindow().getAttributes();

        // Outside touches do not close the alarm, but cancelable is left at its default, so back
        // can still close it.
        setCanceledOnTouchOutside(false);

        getWindow().setAttributes(lp);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ignore:
                Field field = null;
                try {
                    // The name comes from currentIgnoreWarnParam, so it must exactly match one of
                    // the declared ignore flags, e.g. ignoreTemperatureWarn.
                    field = getClass().getDeclaredField(currentIgnoreWarnParam);
                } catch (NoSuchFieldException e) {
                    e.printStackTrace();
                }
                field.setAccessible(true);
                try {
                    // Autoboxes true into the Boolean flag, so the next check of that item is
                    // skipped.
                    field.set(this, true);
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
                field.setAccessible(false);
                dismiss();
                break;
            case R.id.yes:
                dismiss();
                break;
        }
        // Runs after either button. pause rather than stop keeps the player prepared, so a later
        // start resumes the loop.
        mediaPlayer.pause();
    }

    /**
     * Stops the sound, releases the player and clears the field after dismissing; show paths that
     * call mediaPlayer.start then have no player.
     */
    public void closeDialog() {
        dismiss();
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /**
     * Checks eight readings in a fixed order: depth, tip resistance, friction, water pressure,
     * gradient, conductivity, temperature, then wave velocity. A check fires only when the limit
     * and the reading are both non-null, its ignore flag is false, and the reading converted with
     * Double.valueOf is strictly above the limit. Each firing overwrites currentIgnoreWarnParam
     * and title, so when several exceed, the last one in this order is shown and is the one ignore
     * silences. For example, if temperature and wave velocity are both over, wave velocity is
     * reported.
     */
    public void dealProbeParamWarn(ProbeBleData probeBleData, DisplaySetting warn) {
        Boolean isTip = false;
        title = "";
        if (warn.getTaperProgressWarn() != null && !ignoreTaperProgressWarn && probeBleData.getDepth() != null && Double.valueOf(probeBleData.getDepth()) > warn.getTaperProgressWarn()) {
            isTip = true;
            currentIgnoreWarnParam = "ignoreTaperProgressWarn";
            title = "锥身进度超过报警值！";
        }
        if (warn.getConeResistanceWarn() != null && !ignoreConeResistanceWarn && probeBleData.getTipResistance() != null && Double.valueOf(probeBleData.getTipResistance()) > warn.getConeResistanceWarn()) {
            isTip = true;
            currentIgnoreWarnParam = "ignoreConeResistanceWarn";
            title = "锥尖阻力超过报警值！";
        }
        if (warn.getSidewallFrictionWarn() != null && !ignoreSidewallFrictionWarn && probeBleData.getFriction() != null && Double.valueOf(probeBleData.getFriction()) > warn.getSidewallFrictionWarn()) {
            isTip = true;
            currentIgnoreWarnParam = "ignoreSidewallFrictionWarn";
            title = "侧壁摩擦力超过报警值！";
        }
        if (warn.getPoreWaterPressureWarn() != null && !ignorePoreWaterPressureWarn && probeBleData.getWaterPressure() != null && Double.valueOf(probeBleData.getWaterPressure()) > warn.getPoreWaterPressureWarn()) {
            isTip = true;
            currentIgnoreWarnParam = "ignorePoreWaterPressureWarn";
            title = "孔隙水压力超过报警值！";
        }
        if (warn.getProbeTiltWarn() != null && !ignoreProbeTiltWarn && probeBleData.getGradient() != null && Double.valueOf(probeBleData.getGradient()) > warn.getProbeTiltWarn()) {
            isTip = true;
            currentIgnoreWarnParam = "ignoreProbeTiltWarn";
            title = "探头倾斜超过报警值！";
        }
        if (warn.getResistivityWarn() != null && !ignoreResistivityWarn && probeBleData.getConductivity() != null && Double.valueOf(probeBleData.getConductivity()) > warn.getResistivityWarn()) {
            isTip = true;
            currentIgnoreWarnParam = "ignoreResistivityWarn";
            title = "电阻率超过报警值！";
        }
        if (warn.getTemperatureWarn() != null && !ignoreTemperatureWarn && probeBleData.getTemperature() != null && Double.valueOf(probeBleData.getTemperature()) > warn.getTemperatureWarn()) {
            isTip = true;
            currentIgnoreWarnParam = "ignoreTemperatureWarn";
            title = "温度超过报警值！";
        }
        if (warn.getWaveVelocityWarn() != null && !ignoreWaveVelocityWarn && probeBleData.getWaveVelocity() != null && Double.valueOf(probeBleData.getWaveVelocity()) > warn.getWaveVelocityWarn()) {
            isTip = true;
            currentIgnoreWarnParam = "ignoreWaveVelocityWarn";
            title = "波速超过报警值！";
        }
        // If the dialog is already showing, only its title is updated and the sound is not
        // restarted; tvTitle stays null until the first show has run onCreate.
        if (isTip) {
            if (tvTitle != null) {
                tvTitle.setText(title);
            }
            if (!this.isShowing()) {
                this.show();
                mediaPlayer.start();
            }
        }
    }

    /**
     * Twist angle is checked first and returns at once when it fires, so shear strength is only
     * checked if twist angle stays within its limit. Unlike the probe overload, title is not
     * cleared at the start.
     */
    public void dealProbeParamWarn(CrossPlateData crossBleData, DisplaySetting warn) {
        Boolean isTip = false;
        if (warn.getWaveVelocityTorsionAngleWarn() != null && !ignoreWaveVelocityTorsionAngleWarn && crossBleData.getTwistAngle() != null && Double.valueOf(crossBleData.getTwistAngle()) > warn.getWaveVelocityTorsionAngleWarn()) {
            isTip = true;
            currentIgnoreWarnParam = "ignoreWaveVelocityTorsionAngleWarn";
            title = "扭转角度超过报警值！";
        }
        if (isTip) {
            if (tvTitle != null) {
                tvTitle.setText(title);
            }
            if (!this.isShowing()) {
                this.show();
                mediaPlayer.start();
            }
            return;
        }
        if (warn.getShearStrengthWarn() != null && !ignoreShearStrengthWarn && crossBleData.getShearStrength() != null && Double.valueOf(crossBleData.getShearStrength()) > warn.getShearStrengthWarn()) {
            isTip = true;
            currentIgnoreWarnParam = "ignoreShearStrengthWarn";
            title = "剪切强度超过报警值！";
        }
        if (isTip) {
            if (tvTitle != null) {
                tvTitle.setText(title);
            }
            if (!this.isShowing()) {
                this.show();
                mediaPlayer.start();
            }
        }
    }

    /**
     * Shows the dialog with the cone-taper message and starts the sound without looking at any
     * reading, limit or ignore flag.
     */
    public void test () {
        Boolean isTip = true;
        currentIgnoreWarnParam = "ignoreTaperProgressWarn";
        title = "锥身进度超过报警值！";
        if (isTip) {
            this.show();
            mediaPlayer.start();
        }
    }
}
