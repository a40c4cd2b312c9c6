/*
 * Runs a live probe job. initData reads the job context from the intent, turns chart channels on
 * from the collect options and subscribes to BLE data on RxBus. A background thread sends the
 * probe instruction every sampling interval, and each reply is parsed into ProbeBleData and
 * handled by dealData on the main thread. dealData converts the raw depth count to depth, feeds
 * the zero-check dialog while it is open, otherwise subtracts the zero reading, shows the data
 * and, while a job runs, writes it to the work file and charts it by status. Both start and stop
 * confirm through the balance check dialog.
 */
package com.my.jingtanyun.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.amap.api.maps.model.LatLng;
import com.github.mikephil.charting.charts.LineChart;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.my.jingtanyun.MyApplication;
import com.my.jingtanyun.R;
import com.my.jingtanyun.base.BaseActivity;
import com.my.jingtanyun.database.DaoUtilsStore;
import com.my.jingtanyun.dialog.BalanceCheckDialog;
import com.my.jingtanyun.dialog.DissipationReminderDialog;
import com.my.jingtanyun.dialog.ProjectWarnDialog;
import com.my.jingtanyun.model.BleDataBean;
import com.my.jingtanyun.model.DeviceDemarcateParam;
import com.my.jingtanyun.model.DisplaySetting;
import com.my.jingtanyun.model.HoleSite;
import com.my.jingtanyun.model.HoleSiteRecord;
import com.my.jingtanyun.model.OtherParam;
import com.my.jingtanyun.model.ProbeBleData;
import com.my.jingtanyun.model.Project;
import com.my.jingtanyun.model.RecordFile;
import com.my.jingtanyun.model.SelectOptions;
import com.my.jingtanyun.service.SyncDataThread;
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
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 静力触探作业页面：零点校正、贯入/回收/消散/暂停、实时曲线、报警、拍照，结束后写入记录
 */
public class ProbeWorkActivity extends ProbeCurvesActivity {
    private static final String TAG = "ProbeWorkActivity";
    //作业状态
    private static final int STATUS_READY = 0;
    private static final int STATUS_CONING = 1;
    private static final int STATUS_RECYCLE = 2;
    private static final int STATUS_DISSIPATE = 3;
    private static final int STATUS_PAUSE = 4;
    private static final int STATUS_STOP = 5;
    /**
     * Indexed by the STATUS_ constants, so those must stay 0 to 5 in this order.
     */
    private static final String[] STATUS_TEXT = {"未开始", "贯入", "回收", "消散", "暂停", "已结束"};
    private static final int TAKE_PHOTO_REQUEST_CODE = 100;

    LineChart waterPressureChart2;
    TextView timeTv;
    TextView probeNumberTv;
    TextView statusTv;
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

    private DeviceDemarcateParam deviceDemarcateParam;
    private OtherParam otherParam;
    private DisplaySetting displaySetting;
    private int depthMode;
    private int isContinue;

    private BalanceCheckDialog balanceCheckDialog;
    private DissipationReminderDialog dissipationReminderDialog;
    private ProjectWarnDialog projectWarnDialog;

    private File workFile;
    private int recordFileId;
    private ProbeBleData zeroData;
    private ProbeBleData lastData;
    private int status = STATUS_READY;
    /**
     * Set by pause and by dissipate. Because dissipation finishes in PAUSE, continue afterwards
     * returns to the status from before dissipation.
     */
    private int statusBeforePause = STATUS_CONING;
    private Date startDate;
    private Date dissipateDate;
    //深度计数器(12位)的翻转次数、上一次的原始计数和深度
    private int probePower = 0;
    private String lastCount;
    /**
     * Starts at "0" unless a continued record seeds it with that record's depth.
     */
    private String lastDepth = "0";

    /**
     * Polled by ThreadSendInstruct. onDestroy sets it false to end that loop.
     */
    public boolean isThredRun = true;

    @Override
    public int initLayout() {
        return R.layout.activity_probe_work;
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
        Bundle bundle = intent.getBundleExtra("bundle");
        if (bundle != null) {
            myLatLng = bundle.getParcelable("myLatLng");
        }
        // A null depth mode on the site falls back to 0.
        depthMode = site.getDepthMode() == null ? 0 : site.getDepthMode();
        isContinue = intent.getIntExtra("isContinue", 0);
        //继续作业：深度接着记录的深度，结束时不低于它
        if (isContinue == 1 && record != null) {
            lastDepth = String.valueOf(record.getDepth());
            maxValues[6] = record.getDepth();
        }
        otherParam = OtherParam.getOtherParam();
        displaySetting = DisplaySetting.getDisplaySetting();
        loadDemarcateParam();

        probeNumberTv.setText(MyApplication.getInstance().probeNumber);
        statusTv.setText(STATUS_TEXT[status]);
        if (displaySetting.getTaperProgressMax() != null) {
            // Without a configured maximum, the seek bar keeps the range from its layout.
            seekBar.setRange(0, displaySetting.getTaperProgressMax().floatValue());
        }
        //未采集的通道不显示曲线
        resistanceCb.setChecked(hasOption("CTIP"));
        frictionCb.setChecked(hasOption("FRIC"));
        waterPressureCb.setChecked(hasOption("PORE"));
        // hasOption compares with equals, so this matches the single option value "TILX|TILY", not
        // either of two values.
        gradientCb.setChecked(hasOption("TILX|TILY"));
        conductivityCb.setChecked(hasOption("COND"));
        temperatureCb.setChecked(hasOption("TEMP"));
        projectWarnDialog = new ProjectWarnDialog(this);

        // Handling is posted to the UI thread because dealData touches views and the counters
        // shared with the click handlers.
        RxBus.getInstance().subscribe(BleDataBean.class, new Consumer<BleDataBean>() {
            @Override
            public void accept(BleDataBean bleDataBean) throws Exception {
                final String receiveData = new String(bleDataBean.getBleData());
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dealData(new ProbeBleData(receiveData, deviceDemarcateParam));
                    }
                });
            }
        });
        isThredRun = true;
        // The send loop runs until onDestroy clears isThredRun.
        new Thread(new ThreadSendInstruct()).start();
    }

    @Override
    protected void onResume() {
        super.onResume();
        //从设置页面返回后使用新的采样间隔和报警值
        displaySetting = DisplaySetting.getDisplaySetting();
    }

    private void loadDemarcateParam() {
        // The returned value is stored first and replaced if the callback later delivers
        // parameters. On failure only a log line is written, and start stays blocked while the
        // value is null.
        deviceDemarcateParam = DeviceDemarcateParam.getDemarcateParam(context, MyApplication.getInstance().probeNumber, new DeviceDemarcateParam.GetDemarcateParam() {
            @Override
            public void onGetDemarcateParamSuccess(DeviceDemarcateParam demarcateParam) {
                deviceDemarcateParam = demarcateParam;
            }

            @Override
            public void onGetDemarcateParamFail() {
                LogUtil.e(TAG, "获取探头标定参数失败");
            }
        });
    }

    private boolean hasOption(String value) {
        if (collectOptions != null) {
            for (SelectOptions option : collectOptions) {
                if (value.equals(option.getValue())) {
                    return true;
                }
            }
        }
        return false;
    }

    private void dealData(ProbeBleData data) {
        //计数跨过 0/4095 时记一次翻转：贯入时加一，回收时减一
        int count = Integer.parseInt(data.getDepth());
        // For example, a previous count of 4090 and a new count of 5 give a difference of -4085,
        // below -2048, so probePower goes up by one; 5 followed by 4090 gives +4085 and one step
        // down. Changes within 2048 are ordinary movement.
        if (lastCount != null) {
            int diff = count - Integer.parseInt(lastCount);
            if (diff < -2048) {
                probePower++;
            } else if (diff > 2048) {
                probePower--;
            }
        }
        // The first sample uses its own count as base, so its step is zero. Later samples use the
        // previous count.
        String baseDeepData = lastCount == null ? data.getDepth() : lastCount;
        lastCount = data.getDepth();
        // Only coning (1) and recycling (3) pass a direction to the depth calculation; every other
        // status passes 0.
        int direction = status == STATUS_CONING ? 1 : status == STATUS_RECYCLE ? 3 : 0;
        data.calculateDepth(probePower, otherParam, depthMode, baseDeepData, lastDepth, direction);
        // Stored before zero subtraction, so the next sample's calculation chains from this raw
        // computed depth.
        lastDepth = data.getDepth();

        //零点校正时只更新校正弹窗的读数
        if (balanceCheckDialog != null && balanceCheckDialog.isShowing()) {
            // Before start, the dialog shows the live reading as the candidate zero. At stop, it
            // shows the start zero next to the current reading.
            if (workFile == null) {
                balanceCheckDialog.updateData(data, null);
            } else {
                balanceCheckDialog.updateData(zeroData, data);
            }
            // While the dialog is open, nothing is shown, written, charted or checked for alarms.
            return;
        }
        //继续作业时深度不减零点：间断式接着记录的深度，连续式取设备的计数
        data.subZeroData(zeroData, isContinue == 1 ? 1 : depthMode);
        // Kept for the dissipation dialog's starting pressure and for the depth attached to
        // photos.
        lastData = data;
        showData(data);
        // Before start and after stop, readings are only displayed.
        if (workFile == null || status == STATUS_STOP) {
            return;
        }
        // Elapsed seconds since start; for example, 3725 s shows 01:02:05.
        timeTv.setText(formatSeconds((new Date().getTime() - startDate.getTime()) / 1000));
        // Recycle and pause write and draw nothing here, but alarms are still checked below.
        if (status == STATUS_CONING) {
            WorkFileUtils.writeConingData(workFile, collectOptions, data);
            showCurves(data);
        } else if (status == STATUS_DISSIPATE) {
            WorkFileUtils.writeDissipateData(workFile, collectOptions, data);
            dissipationReminderDialog.updateTime(data.getWaterPressure());
            // x is seconds since dissipation began, so the second pressure chart is a time curve,
            // not a depth curve.
            addEntry(waterPressureChart2, (new Date().getTime() - dissipateDate.getTime()) / 1000f, data.getWaterPressure());
        }
        projectWarnDialog.dealProbeParamWarn(data, displaySetting);
    }

    static String formatSeconds(long seconds) {
        // Hours are not wrapped, so 360000 seconds shows 100:00:00.
        return String.format("%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }

    private void setStatus(int newStatus) {
        status = newStatus;
        statusTv.setText(STATUS_TEXT[status]);
    }

    /**
     * 开始作业之后、结束之前才可操作，否则提示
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
                // Start is refused if a work file already exists or if calibration parameters are
                // missing; in the second case loading is retried.
                if (workFile != null) {
                    ViewUtils.makeToast(context, "作业已开始", 1000);
                } else if (deviceDemarcateParam == null) {
                    ViewUtils.makeToast(context, "未获取到探头标定参数", 1000);
                    loadDemarcateParam();
                } else {
                    showBalanceCheckDialog();
                }
                break;
            case R.id.coning_btn:
                if (isWorking()) {
                    // Coning and recycling switch directly from any working status, including
                    // pause, and do not update statusBeforePause.
                    setStatus(STATUS_CONING);
                }
                break;
            case R.id.recycle_btn:
                if (isWorking()) {
                    setStatus(STATUS_RECYCLE);
                }
                break;
            case R.id.dissipate_btn:
                // Each dissipation start clears the second pressure chart and creates a new
                // reminder dialog. When that dialog finishes, it hides the chart and pauses the
                // job.
                if (isWorking() && status != STATUS_DISSIPATE) {
                    statusBeforePause = status;
                    setStatus(STATUS_DISSIPATE);
                    dissipateDate = new Date();
                    waterPressureChart2.clear();
                    waterPressureChart2.setVisibility(View.VISIBLE);
                    dissipationReminderDialog = new DissipationReminderDialog(this, new DissipationReminderDialog.DissipationReminderDialogEvent() {
                        @Override
                        public void onFinish() {
                            waterPressureChart2.setVisibility(View.GONE);
                            setStatus(STATUS_PAUSE);
                        }
                    });
                    // Falls back to "0" when no reading has arrived yet.
                    dissipationReminderDialog.initShow(lastData == null ? "0" : lastData.getWaterPressure());
                }
                break;
            case R.id.pause_btn:
                if (isWorking() && status != STATUS_PAUSE) {
                    statusBeforePause = status;
                    setStatus(STATUS_PAUSE);
                }
                break;
            case R.id.continue_btn:
                if (isWorking() && status == STATUS_PAUSE) {
                    setStatus(statusBeforePause);
                }
                break;
            case R.id.setting_btn:
                startActivity(new Intent(context, ProjectSettingActivity.class));
                break;
            case R.id.stop_btn:
                if (isWorking()) {
                    // Stopping goes through the same dialog as starting, so the stop reading is
                    // compared with the start zero before it is written.
                    showBalanceCheckDialog();
                }
                break;
            case R.id.exit_btn:
                finish();
                break;
            case R.id.take_photo_iv:
                if (workFile == null) {
                    ViewUtils.makeToast(context, "请先开始作业", 1000);
                } else {
                    // The picked image is handled in onActivityResult with this request code.
                    startActivityForResult(new Intent(context, ImageGridActivity.class), TAKE_PHOTO_REQUEST_CODE);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 开始前读取零点；结束时与开始的零点对照，确认后写入结束数据
     */
    private void showBalanceCheckDialog() {
        balanceCheckDialog = new BalanceCheckDialog(this, new BalanceCheckDialog.OnChickInterface() {
            @Override
            public void onCancel() {
            }

            @Override
            public void onConfirm(ProbeBleData probeBleData, ProbeBleData stopProbeBleData) {
                // Which branch runs depends on whether a work file exists at confirm time: the
                // first confirm with a zero reading starts the job, and a later confirm with a
                // stop reading ends it. Null readings do nothing.
                if (workFile == null && probeBleData != null) {
                    startWork(probeBleData);
                } else if (workFile != null && stopProbeBleData != null) {
                    stopWork(stopProbeBleData);
                }
            }
        }, collectOptions);
        balanceCheckDialog.show();
        if (workFile != null) {
            // At stop the dialog is primed with the start zero; dealData then supplies the live
            // reading.
            balanceCheckDialog.updateData(zeroData, null);
        }
    }

    private void startWork(ProbeBleData zero) {
        zeroData = zero;
        startDate = new Date();
        // A continued job keeps the record from the intent; otherwise a new record is created for
        // this site.
        if (record == null) {
            record = newRecord(site, type, startDate);
        }
        // The file name combines the site id and the start time to the second.
        workFile = WorkFileUtils.getWorkFile("probe_" + site.getId() + "_" + new SimpleDateFormat("yyyyMMddHHmmss").format(startDate));
        // The header includes the zero reading. The returned id identifies the file's database
        // row, which finishRecord updates.
        recordFileId = WorkFileUtils.writeHeadToFile(workFile, project, site, investigationType, collectOptions, deviceDemarcateParam,
                zeroData, String.valueOf(record.getId()), type, myLatLng, null);
        setStatus(STATUS_CONING);
    }

    private void stopWork(ProbeBleData stop) {
        WorkFileUtils.writeStopData(workFile, collectOptions, stop);
        setStatus(STATUS_STOP);
        // The saved depth is maxValues[6], the largest depth seen, which a continued record seeds
        // with its earlier depth.
        finishRecord(this, record, site, type, recordFileId, workFile, maxValues[6]);
    }

    /**
     * 本孔位新的施工记录：临时工程的记录 id 为本地主键，云端工程在同步到服务器前为本地主键取负
     */
    static HoleSiteRecord newRecord(HoleSite site, int type, Date date) {
        Calendar today = Calendar.getInstance();
        today.setTime(date);
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        HoleSiteRecord record = new HoleSiteRecord();
        // Temporary projects (type 2) are stored with data type 0; all others with 1.
        record.setTableDataType(type == 2 ? 0 : 1);
        record.setSiteId(site.getId());
        record.setId(0);
        record.setTime((int) (date.getTime() / 1000));
        List<HoleSiteRecord> todayRecords = DaoUtilsStore.getInstance().getHoleSiteRecordDaoUtils().queryByNativeSql(
                "where table_data_type = ? and site_id = ? and TIME >= ?",
                new String[]{String.valueOf(record.getTableDataType()), String.valueOf(site.getId()), String.valueOf(today.getTimeInMillis() / 1000)});
        // Num is the record's 1-based sequence for the day: with two records already saved today
        // for this site and data type, the new one gets 3.
        record.setNum(todayRecords.size() + 1);
        record.setTable_insert_date(date);
        record.setDepth(0D);
        // Inserted first to get the auto id, then id is set and the row updated. For example, auto
        // id 15 gives id 15 for type 2 and -15 otherwise.
        DaoUtilsStore.getInstance().getHoleSiteRecordDaoUtils().insert(record);
        int id = record.getTableAutoId().intValue();
        record.setId(type == 2 ? id : -id);
        DaoUtilsStore.getInstance().getHoleSiteRecordDaoUtils().update(record);
        return record;
    }

    /**
     * 结束作业：更新数据文件大小、记录深度和孔位状态，通知孔位列表刷新；云端工程交给后台同步上传
     */
    static void finishRecord(BaseActivity activity, HoleSiteRecord record, HoleSite site, int type, int recordFileId, File workFile, double depth) {
        // recordFileId came from writeHeadToFile; an id with no matching row updates nothing.
        List<RecordFile> recordFiles = DaoUtilsStore.getInstance().getRecordFileDaoUtils().queryByNativeSql("where table_auto_id = ?", new String[]{String.valueOf(recordFileId)});
        for (RecordFile recordFile : recordFiles) {
            // The size is taken after the stop data was written, so it covers the whole file.
            recordFile.setSize((int) workFile.length());
            recordFile.setDepth(String.valueOf(depth));
            DaoUtilsStore.getInstance().getRecordFileDaoUtils().update(recordFile);
        }
        record.setDepth(depth);
        // The record row is updated only when it has a local key; otherwise the depth changes only
        // in memory.
        if (record.getTableAutoId() != null) {
            DaoUtilsStore.getInstance().getHoleSiteRecordDaoUtils().update(record);
        }
        site.setFinished(true);
        site.setFinshedTime((int) (new Date().getTime() / 1000));
        site.setDepth(depth);
        // Temporary sites are saved to the local table; other sites are handed to the sync thread.
        if (type == 2) {
            DaoUtilsStore.getInstance().getHoleSiteDaoUtils().update(site);
        } else {
            new Thread(new SyncDataThread(activity.getApplicationContext())).start();
        }
        // Posts the site on RxBus so subscribers such as the site list can refresh.
        RxBus.getInstance().send(site);
    }

    /**
     * 拍照结果保存为本次记录的图片文件
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the first picked image is stored, tagged with the latest depth, or "0" if no
        // reading has arrived.
        if (requestCode == TAKE_PHOTO_REQUEST_CODE && resultCode == ImagePicker.RESULT_CODE_ITEMS && data != null) {
            ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
            addImageFile(record, type, new File(images.get(0).path), lastData == null ? "0" : lastData.getDepth());
        }
    }

    /**
     * Type 1 marks an image, which playback lists as a photo because it is not type 0. The row is
     * inserted, then updated so that id copies the auto id.
     */
    static void addImageFile(HoleSiteRecord record, int type, File file, String depth) {
        RecordFile recordFile = new RecordFile();
        recordFile.setTableDataType(type == 2 ? 0 : 1);
        recordFile.setRecordId(record.getId());
        recordFile.setId(0);
        recordFile.setType(1);
        recordFile.setSize((int) file.length());
        recordFile.setDepth(depth);
        recordFile.setFilePath(file.getPath());
        recordFile.setTime((int) (new Date().getTime() / 1000));
        recordFile.setTable_insert_date(new Date());
        DaoUtilsStore.getInstance().getRecordFileDaoUtils().insert(recordFile);
        recordFile.setId(recordFile.getTableAutoId().intValue());
        DaoUtilsStore.getInstance().getRecordFileDaoUtils().update(recordFile);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The send loop sees this after its current sleep and exits.
        isThredRun = false;
        projectWarnDialog.closeDialog();
        RxBus.getInstance().unSubcribe();
    }

    //线程按采样间隔循环发送探头指令
    class ThreadSendInstruct implements Runnable {
        @Override
        public void run() {
            while (isThredRun) {
                try {
                    BtInstructUtil.sendInputInstruct(Constant.sendProbeInstruct);
                } catch (Exception e) {
                    LogUtil.e(TAG, "send blue data thread error...");
                }
                try {
                    // The interval is read on every pass, so a setting reloaded in onResume
                    // applies to the next send.
                    Thread.sleep(displaySetting.getAcquisitionFrequency());
                } catch (InterruptedException e) {
                    // An interrupt ends the thread instead of resuming the loop.
                    return;
                }
            }
        }
    }
}
