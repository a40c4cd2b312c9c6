/*
 * Replays a recorded probe run. initData reads site, record and type from the intent, then gets
 * the record's files from the server, or from the local database for temporary projects (type 2).
 * showFiles lists the photos and picks the data file, which is read from disk or first downloaded
 * to a cache file. readRows keeps only lines starting with "*D:" and starts playback, where a
 * Handler posts playRunnable to show one row per sampling interval. The buttons restart, pause,
 * resume or jump to the end by moving index. Subclasses override initPlayback, clearPlayback and
 * showRow for other row formats.
 */
package com.my.jingtanyun.activity;

import android.content.Intent;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.github.mikephil.charting.charts.LineChart;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadSampleListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.lzy.okgo.model.Response;
import com.my.jingtanyun.R;
import com.my.jingtanyun.adapter.ImageListAdapter;
import com.my.jingtanyun.database.DaoUtilsStore;
import com.my.jingtanyun.model.DisplaySetting;
import com.my.jingtanyun.model.HoleSite;
import com.my.jingtanyun.model.HoleSiteRecord;
import com.my.jingtanyun.model.ListResult;
import com.my.jingtanyun.model.ProbeBleData;
import com.my.jingtanyun.model.RecordFile;
import com.my.jingtanyun.utils.CommonUtils;
import com.my.jingtanyun.utils.FileUtils;
import com.my.jingtanyun.utils.HttpUrlUtils;
import com.my.jingtanyun.utils.ViewUtils;
import com.my.jingtanyun.utils.okgo.OkClient;

import java.io.File;
import java.io.FileInputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Scanner;

/**
 * 静力触探记录回放：读取记录的数据文件，按采样间隔逐行显示数值、最大值和曲线，并列出记录的照片
 */
public class PlaybackWorkActivity extends ProbeCurvesActivity {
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
    ImageView takePhotoIv;
    TextView takePhotoTv;
    RecyclerView rvList;

    HoleSite site;
    HoleSiteRecord record;
    int type; // 我创建的 type=0；我加入的 type=1; 临时工程 type=2

    //数据文件中的贯入数据行及当前回放到的行
    private List<String> rows = new ArrayList<>();
    /**
     * The next row to show. playRunnable advances it, the continue button resumes from it and the
     * stop button drains from it.
     */
    private int index = 0;
    /**
     * Created while the activity is built on the main thread, so posted runnables run there and
     * may touch views.
     */
    private Handler handler = new Handler();
    private Runnable playRunnable = new Runnable() {
        @Override
        public void run() {
            // Stops rescheduling once index reaches the end of rows. The delay is read from the
            // display setting on every step.
            if (index < rows.size()) {
                showRow(rows.get(index++));
                handler.postDelayed(this, DisplaySetting.getDisplaySetting().getAcquisitionFrequency());
            }
        }
    };

    @Override
    public int initLayout() {
        return R.layout.activity_playback_work;
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        site = (HoleSite) intent.getSerializableExtra("site");
        record = (HoleSiteRecord) intent.getSerializableExtra("record");
        type = intent.getIntExtra("type", 0);
        //回放没有贯入、回收和消散
        coningBtn.setVisibility(View.GONE);
        recycleBtn.setVisibility(View.GONE);
        dissipateBtn.setVisibility(View.GONE);
        // Record time is in seconds, so it is multiplied by 1000 for Date; for example, 1500000000
        // becomes 1500000000000 ms.
        timeTv.setText(new SimpleDateFormat("yyyy.MM.dd HH:mm").format(new Date(record.getTime() * 1000L)));
        rvList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        // Type 2 records exist only on the device, so their files come from the local table
        // instead of the server.
        if (type != 2) {
            loadFilesFromNetwork();
        } else {
            // Local files are matched by record id and ordered by insert date, the same ascending
            // order the server request asks for.
            showFiles(DaoUtilsStore.getInstance().getRecordFileDaoUtils().queryByNativeSql(
                    "where table_data_type = 0 and record_id = ? order by table_insert_date asc", new String[]{record.getId().toString()}));
        }
    }

    private void loadFilesFromNetwork() {
        // Dismissed in both onError and onSuccess.
        loadingDialog.show();
        JSONObject params = new JSONObject();
        params.put("recordId", record.getId());
        params.put("order", "asc");
        OkClient.getInstance().post(HttpUrlUtils.record_file_list_url, params, new OkClient.EntityCallBack<ListResult<RecordFile>, RecordFile>(context, RecordFile.class) {
            @Override
            public void onError(Response<ListResult<RecordFile>> response) {
                super.onError(response);
                loadingDialog.dismiss();
            }

            @Override
            public void onSuccess(Response<ListResult<RecordFile>> response) {
                super.onSuccess(response);
                loadingDialog.dismiss();
                ListResult<RecordFile> result = response.body();
                // On a non-200 code or missing data, nothing is listed and no toast is shown; only
                // the dialog closes.
                if (result != null && result.getCode() == HttpUrlUtils.HTTP_200 && result.getData() != null) {
                    showFiles(result.getData());
                }
            }
        });
    }

    /**
     * 图片文件列在照片栏，数据文件(type 0)本地有则直接读取，否则先下载
     */
    private void showFiles(List<RecordFile> files) {
        List<RecordFile> photos = new ArrayList<>();
        RecordFile csv = null;
        // If more than one type 0 file is present, the last one in the list is used. Every other
        // type goes to the photo bar.
        for (RecordFile file : files) {
            if (file.getType() == 0) {
                csv = file;
            } else {
                photos.add(file);
            }
        }
        takePhotoTv.setText("照片(" + photos.size() + ")");
        rvList.setAdapter(new ImageListAdapter(photos));
        // Order of choice: no data file shows a toast; an existing local path is read directly;
        // otherwise a non-empty url is downloaded; otherwise a toast is shown.
        if (csv == null) {
            ViewUtils.makeToast(context, "暂无数据", 1000);
        } else if (csv.getFilePath() != null && new File(csv.getFilePath()).exists()) {
            readRows(csv.getFilePath());
        } else if (csv.getUrl() != null && !csv.getUrl().isEmpty()) {
            download(csv.getUrl());
        } else {
            ViewUtils.makeToast(context, "文件不存在", 1000);
        }
    }

    private void download(String url) {
        // The cache name is the MD5 of the url plus its extension, so the same url always maps to
        // the same file and replaying it skips the download.
        final String filePath = FileUtils.getAppExternalCachePath(this) + "/" + CommonUtils.Md5(url) + "." + MimeTypeMap.getFileExtensionFromUrl(url);
        if (new File(filePath).exists()) {
            readRows(filePath);
            return;
        }
        loadingDialog.show();
        FileDownloader.getImpl().create(url).setPath(filePath).setListener(new FileDownloadSampleListener() {
            @Override
            protected void completed(BaseDownloadTask task) {
                loadingDialog.dismiss();
                readRows(filePath);
            }

            @Override
            protected void error(BaseDownloadTask task, Throwable e) {
                loadingDialog.dismiss();
                ViewUtils.makeToast(context, "下载失败", 1000);
            }
        }).start();
    }

    /**
     * 取出数据文件中的贯入数据行("*D:"开头)，从头开始回放
     */
    private void readRows(String filePath) {
        // Cleared first so loading a second file replaces the rows instead of appending to them.
        rows.clear();
        try {
            Scanner scanner = new Scanner(new FileInputStream(filePath), "UTF-8");
            while (scanner.hasNextLine()) {
                String line = scanner.nextLine();
                if (line.startsWith("*D:")) {
                    rows.add(line);
                }
            }
            scanner.close();
        } catch (Exception e) {
            ViewUtils.makeToast(context, "文件解析错误", 1000);
            return;
        }
        // Setup must come before play(0), which clears the charts and then posts the first row.
        initPlayback();
        play(0);
    }

    /**
     * 没有数据的通道不显示曲线，进度条范围为记录的最大深度
     */
    void initPlayback() {
        if (rows.isEmpty()) {
            return;
        }
        ProbeBleData first = new ProbeBleData();
        // Only the first row decides which channel checkboxes are on. A channel missing there
        // stays hidden even if later rows carry it.
        first.parseRecordData(rows.get(0));
        resistanceCb.setChecked(first.getTipResistance() != null);
        frictionCb.setChecked(first.getFriction() != null);
        waterPressureCb.setChecked(first.getWaterPressure() != null);
        gradientCb.setChecked(first.getGradient() != null);
        conductivityCb.setChecked(first.getConductivity() != null);
        temperatureCb.setChecked(first.getTemperature() != null);
        float maxDepth = 0;
        for (String row : rows) {
            // Depth is field 1 of the comma-split row. For example, rows with depths 1.2, 3.4 and
            // 2.0 give a seek bar range of 0 to 3.4. A non-numeric field throws.
            maxDepth = Math.max(maxDepth, Float.parseFloat(row.split(",")[1]));
        }
        seekBar.setRange(0, maxDepth);
    }

    private void play(int from) {
        // Any pending step is removed first, so two runnables never advance index at the same
        // time.
        handler.removeCallbacks(playRunnable);
        // Only a restart from row 0 wipes the charts and maxima; resuming keeps them.
        if (from == 0) {
            clearPlayback();
        }
        index = from;
        handler.post(playRunnable);
    }

    void clearPlayback() {
        // Seven slots match the six channels plus depth used by showCurves.
        maxValues = new double[7];
        for (LineChart chart : new LineChart[]{resistanceChart, frictionChart, waterPressureChart, gradientChart, conductivityChart, temperatureChart}) {
            chart.clear();
        }
    }

    void showRow(String row) {
        ProbeBleData data = new ProbeBleData();
        data.parseRecordData(row);
        showData(data);
        showCurves(data);
    }

    /**
     * 开始：从头回放；暂停/继续：停在当前行或接着回放；结束：直接显示剩余的数据
     */
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.start_work_btn:
                play(0);
                break;
            case R.id.pause_btn:
                // Pausing only drops the pending step, so index stays where continue will pick it
                // up.
                handler.removeCallbacks(playRunnable);
                break;
            case R.id.continue_btn:
                play(index);
                break;
            case R.id.stop_btn:
                handler.removeCallbacks(playRunnable);
                // Shows all remaining rows at once on the main thread. Afterwards index equals
                // rows.size(), so continue does nothing until start is pressed.
                while (index < rows.size()) {
                    showRow(rows.get(index++));
                }
                break;
            case R.id.setting_btn:
                startActivity(new Intent(context, ProjectSettingActivity.class));
                break;
            case R.id.exit_btn:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops playRunnable from continuing to step through rows after the activity is destroyed.
        handler.removeCallbacks(playRunnable);
    }
}
