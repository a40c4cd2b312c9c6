/*
 * Runs a cross-plate shear test: a background thread keeps sending the cross-plate instruction
 * over Bluetooth, and each reply that arrives through RxBus is parsed on the UI thread and handed
 * to dealData. A check dialog captures the zero reading before work starts, and startWork then
 * creates the record and the work file. The same dialog captures the closing reading when work
 * ends, and the record is then finished through ProbeWorkActivity. In between, status decides
 * whether readings are written, plotted and tracked for maxima (coning) or only shown and checked
 * for warnings (paused or stopped).
 */
package com.my.jingtanyun.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.amap.api.maps.model.LatLng;
import com.github.mikephil.charting.charts.LineChart;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.my.jingtanyun.R;
import com.my.jingtanyun.base.BaseActivity;
import com.my.jingtanyun.dialog.CrossPlateCheckDialog;
import com.my.jingtanyun.dialog.ProjectWarnDialog;
import com.my.jingtanyun.model.BleDataBean;
import com.my.jingtanyun.model.CrossPlateData;
import com.my.jingtanyun.model.DisplaySetting;
import com.my.jingtanyun.model.HoleSite;
import com.my.jingtanyun.model.HoleSiteRecord;
import com.my.jingtanyun.model.OtherParam;
import com.my.jingtanyun.model.Project;
import com.my.jingtanyun.model.SelectOptions;
import com.my.jingtanyun.utils.BtInstructUtil;
import com.my.jingtanyun.utils.Constant;
import com.my.jingtanyun.utils.LogUtil;
import com.my.jingtanyun.utils.RxBus;
import com.my.jingtanyun.utils.ViewUtils;
import com.my.jingtanyun.utils.WorkFileUtils;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * 十字板剪切作业页面：零点校正、剪切/暂停、扭角与剪切强度曲线、报警、拍照，结束后写入记录
 */
public class CrossPlateWorkActivity extends BaseActivity {
    private static final String TAG = "CrossPlateWorkActivity";
    /**
     * Status starts at READY. startWork and the coning or continue buttons set CONING, and pause
     * sets PAUSE. STOP is set only by end confirmation and is final, because isWorking rejects
     * every later status change.
     */
    private static final int STATUS_READY = 0;
    private static final int STATUS_CONING = 1;
    private static final int STATUS_PAUSE = 2;
    private static final int STATUS_STOP = 3;
    private static final int TAKE_PHOTO_REQUEST_CODE = 100;

    LineChart crossPlateChart;
    CheckBox resistanceCb;
    CheckBox frictionCb;
    CheckBox waterPressureCb;
    CheckBox gradientCb;
    CheckBox conductivityCb;
    CheckBox temperatureCb;
    TextView torsionAngleNumTv;
    TextView cutAngleNumTv;
    TextView plateDepthNumTv;
    TextView gradientNumTv;
    TextView depthTv;
    TextView maxWaveVelocityTorsionAngleTv;
    TextView maxShearStrengthTv;
    TextView timeTv;
    Button startWorkBtn;
    Button coningBtn;
    Button recycleBtn;
    Button dissipateBtn;
    Button pauseBtn;
    Button continueBtn;
    Button settingBtn;
    Button stopBtn;
    Button exitBtn;

    private Project project;
    private HoleSite site;
    private HoleSiteRecord record;
    private SelectOptions investigationType;
    private ArrayList<SelectOptions> collectOptions;
    private int type;
    private LatLng myLatLng;

    private OtherParam otherParam;
    private DisplaySetting displaySetting;
    private CrossPlateCheckDialog crossPlateCheckDialog;
    private ProjectWarnDialog projectWarnDialog;

    private File workFile;
    private int recordFileId;
    private CrossPlateData zeroData;
    private int status = STATUS_READY;
    private Date startDate;
    //扭角传感器(0~2.5)转过整圈的次数和上一次的原始值
    private int turnCount = 0;
    /**
     * Null until the first reading, so the first sample can never count a turn.
     */
    private Double lastTwist;
    /**
     * Both maxima change only while coning and start at 0, so a negative reading never shows as
     * the maximum.
     */
    private double maxTwistAngle = 0;
    private double maxShearStrength = 0;
    //继续作业时记录已有的深度
    private double recordDepth = 0;

    /**
     * Checked once per loop by ThreadSendInstruct and cleared in onDestroy, so the sender stops
     * after at most one more send and sleep.
     */
    public boolean isThredRun = true;

    @Override
    public int initLayout() {
        return R.layout.activity_cross_plate_work;
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        project = (Project) intent.getSerializableExtra("project");
        site = (HoleSite) intent.getSerializableExtra("site");
        record = (HoleSiteRecord) intent.getSerializableExtra("record");
        investigationType = (SelectOptions) intent.getSerializableExtra("investigationType");
        collectOptions = (ArrayList<SelectOptions>) intent.getSerializableExtra("collectOptions");
        type = intent.getIntExtra("type", 0);
        // The existing depth is kept only when continuing an existing record. Otherwise
        // recordDepth stays 0 and has no effect on the final depth.
        if (intent.getIntExtra("isContinue", 0) == 1 && record != null) {
            recordDepth = record.getDepth();
        }
        Bundle bundle = intent.getBundleExtra("bundle");
        if (bundle != null) {
            myLatLng = bundle.getParcelable("myLatLng");
        }
        otherParam = OtherParam.getOtherParam();
        displaySetting = DisplaySetting.getDisplaySetting();
        projectWarnDialog = new ProjectWarnDialog(this);

        //十字板没有回收和消散
        recycleBtn.setVisibility(View.GONE);
        dissipateBtn.setVisibility(View.GONE);
        plateDepthNumTv.setText(site.getDepthPlateHead() + "m");
        depthTv.setText(site.getDepth() + "m");

        // Replies arrive off the UI thread. They are decoded with the platform charset and posted
        // to the UI thread, because dealData touches views and the shared turn, zero and maxima
        // state.
        RxBus.getInstance().subscribe(BleDataBean.class, new Consumer<BleDataBean>() {
            @Override
            public void accept(BleDataBean bleDataBean) throws Exception {
                final String receiveData = new String(bleDataBean.getBleData());
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dealData(new CrossPlateData(receiveData, otherParam));
                    }
                });
            }
        });
        // The sender reads displaySetting on every loop, so the interval reloaded in onResume
        // takes effect without restarting the thread.
        isThredRun = true;
        new Thread(new ThreadSendInstruct()).start();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloaded after returning from ProjectSettingActivity, so warning limits and the sampling
        // interval follow any new settings.
        displaySetting = DisplaySetting.getDisplaySetting();
    }

    /**
     * Turns one parsed reply into the turn-corrected twist angle, then routes it to the check
     * dialog, or to the display, the work file, the chart and the warnings, depending on the
     * dialog and status.
     */
    private void dealData(CrossPlateData data) {
        //原始值从接近 2.5 跳回接近 0 时记一整圈
        double twist = Double.parseDouble(data.getTwistAngle());
        // A jump of more than half the 2.5 range is treated as a wrap. For example, going from 2.4
        // to 0.1 gives 2.3 > 1.25, so turnCount++. Going from 0.1 to 2.4 gives turnCount--. A step
        // from 1.0 to 1.3 leaves the count unchanged.
        if (lastTwist != null) {
            if (lastTwist - twist > 1.25) {
                turnCount++;
            } else if (twist - lastTwist > 1.25) {
                turnCount--;
            }
        }
        lastTwist = twist;
        data.calculateTwistAngle(turnCount, otherParam);

        // While the dialog is open, readings go only to it. Before work starts, the live reading
        // is the zero candidate. At the end, the dialog gets the stored zero plus the live
        // reading. The return keeps these readings out of the file and the chart.
        if (crossPlateCheckDialog != null && crossPlateCheckDialog.isShowing()) {
            if (workFile == null) {
                crossPlateCheckDialog.updateData(data, null);
            } else {
                crossPlateCheckDialog.updateData(zeroData, data);
            }
            return;
        }
        data.subZeroData(zeroData);
        torsionAngleNumTv.setText(data.getTwistAngle() + "°");
        cutAngleNumTv.setText(data.getShearStrength() + "kPa");
        gradientNumTv.setText(data.getAxisAngle() + "°");
        // Before start or after stop, only the live values update; there is no timer, file write,
        // chart point or warning.
        if (workFile == null || status == STATUS_STOP) {
            return;
        }
        // startDate is set together with workFile in startWork, so it is non-null here. For
        // example, 125000 ms elapsed gives 125 s.
        timeTv.setText(ProbeWorkActivity.formatSeconds((new Date().getTime() - startDate.getTime()) / 1000));
        // Paused readings still update the display and the warnings but are neither written nor
        // plotted.
        if (status == STATUS_CONING) {
            WorkFileUtils.crossWriteConingData(workFile, collectOptions, data);
            ProbeCurvesActivity.addEntry(crossPlateChart, Float.parseFloat(data.getTwistAngle()), data.getShearStrength());
            maxTwistAngle = Math.max(maxTwistAngle, Double.parseDouble(data.getTwistAngle()));
            maxShearStrength = Math.max(maxShearStrength, Double.parseDouble(data.getShearStrength()));
            maxWaveVelocityTorsionAngleTv.setText(maxTwistAngle + "°");
            maxShearStrengthTv.setText(maxShearStrength + "kPa");
        }
        projectWarnDialog.dealProbeParamWarn(data, displaySetting);
    }

    /**
     * Gives the reason as a toast and returns false if work has not started or has already ended.
     */
    private boolean isWorking() {
        if (workFile == null) {
            ViewUtils.makeToast(context, "请先开始作业", 1000);
            return false;
        }
        if (status == STATUS_STOP) {
            ViewUtils.makeToast(context, "作业已结束", 1000);
            return false;
        }
        return true;
    }

    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.start_work_btn:
                if (workFile != null) {
                    ViewUtils.makeToast(context, "作业已开始", 1000);
                } else {
                    showCheckDialog("开始");
                }
                break;
            case R.id.coning_btn:
            case R.id.continue_btn:
                if (isWorking()) {
                    status = STATUS_CONING;
                }
                break;
            case R.id.pause_btn:
                if (isWorking()) {
                    status = STATUS_PAUSE;
                }
                break;
            case R.id.setting_btn:
                startActivity(new Intent(context, ProjectSettingActivity.class));
                break;
            case R.id.stop_btn:
                if (isWorking()) {
                    showCheckDialog("结束");
                }
                break;
            case R.id.exit_btn:
                finish();
                break;
            // Only workFile is checked, so photos can also be taken after the test has stopped.
            case R.id.take_photo_iv:
                if (workFile == null) {
                    ViewUtils.makeToast(context, "请先开始作业", 1000);
                } else {
                    startActivityForResult(new Intent(context, ImageGridActivity.class), TAKE_PHOTO_REQUEST_CODE);
                }
                break;
            default:
                break;
        }
    }

    /**
     * A new dialog is built on every call. Whether confirmation starts or ends the work depends on
     * workFile, not on the label.
     */
    private void showCheckDialog(String label) {
        crossPlateCheckDialog = new CrossPlateCheckDialog(this, new CrossPlateCheckDialog.OnChickInterface() {
            @Override
            public void onCancel() {
            }

            @Override
            public void onConfirm(CrossPlateData crossPlateData, CrossPlateData stopCrossPlateData) {
                // The first confirmation with zero data starts work, and a later one with stop
                // data ends it. Null data and cancel change nothing.
                if (workFile == null && crossPlateData != null) {
                    startWork(crossPlateData);
                } else if (workFile != null && stopCrossPlateData != null) {
                    WorkFileUtils.crossWriteStopData(workFile, collectOptions, stopCrossPlateData);
                    // STOP is set before finishRecord, so readings that arrive afterwards are no
                    // longer written to the file.
                    status = STATUS_STOP;
                    // The depth is the larger of the existing record depth and the plate head
                    // depth, with null treated as 0. For example, continuing at 3.5 with a plate
                    // head at 2.0 gives 3.5.
                    ProbeWorkActivity.finishRecord(CrossPlateWorkActivity.this, record, site, type, recordFileId, workFile,
                            Math.max(recordDepth, site.getDepthPlateHead() == null ? 0 : site.getDepthPlateHead()));
                }
            }
        }, collectOptions);
        crossPlateCheckDialog.setLabelTv(label);
        crossPlateCheckDialog.show();
    }

    /**
     * The order matters. newRecord needs startDate, the file name uses startDate, and the file
     * head needs the record id. Setting CONING last starts recording with the next reading.
     */
    private void startWork(CrossPlateData zero) {
        zeroData = zero;
        startDate = new Date();
        if (record == null) {
            record = ProbeWorkActivity.newRecord(site, type, startDate);
        }
        // Names the file cross_<siteId>_<yyyyMMddHHmmss of start>.
        workFile = WorkFileUtils.getWorkFile("cross_" + site.getId() + "_" + new SimpleDateFormat("yyyyMMddHHmmss").format(startDate));
        recordFileId = WorkFileUtils.crossWriteHeadToFile(workFile, project, site, investigationType, collectOptions, otherParam,
                zeroData, String.valueOf(record.getId()), type, myLatLng, null);
        status = STATUS_CONING;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the first picked image is kept, and it is tagged with the plate head depth.
        if (requestCode == TAKE_PHOTO_REQUEST_CODE && resultCode == ImagePicker.RESULT_CODE_ITEMS && data != null) {
            ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
            ProbeWorkActivity.addImageFile(record, type, new File(images.get(0).path), String.valueOf(site.getDepthPlateHead()));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the flag lets the sender thread exit at its next loop check.
        isThredRun = false;
        projectWarnDialog.closeDialog();
        RxBus.getInstance().unSubcribe();
    }

    //线程按采样间隔循环发送十字板指令
    class ThreadSendInstruct implements Runnable {
        @Override
        public void run() {
            while (isThredRun) {
                try {
                    BtInstructUtil.sendInputInstruct(Constant.CROSS_PLATE_INSTRUCT);
                } catch (Exception e) {
                    LogUtil.e(TAG, "send blue data thread error...");
                }
                try {
                    Thread.sleep(displaySetting.getAcquisitionFrequency());
                } catch (InterruptedException e) {
                    return;
                }
            }
        }
    }
}
