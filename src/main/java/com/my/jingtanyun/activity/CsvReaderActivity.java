/*
 * Shows a comma-separated file as a zoomable table, taking it from a local path or downloading it
 * first. initData styles the table and reads the intent extras "filePath", "url" and "title". A
 * non-empty filePath is read straight away. Otherwise a non-empty url goes to download, which
 * reuses a cached copy or fetches one with a progress dialog and then reads it. readData parses
 * lines into the column-major data array and hands it to showTable. A missing file, a parse
 * failure or a failed download is reported with a toast; the last two also close the activity.
 */
package com.my.jingtanyun.activity;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bin.david.form.core.SmartTable;
import com.bin.david.form.data.CellInfo;
import com.bin.david.form.data.format.bg.BaseCellBackgroundFormat;
import com.bin.david.form.data.format.draw.TextDrawFormat;
import com.bin.david.form.data.style.FontStyle;
import com.bin.david.form.data.table.ArrayTableData;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.maning.mndialoglibrary.MProgressBarDialog;
import com.my.jingtanyun.R;
import com.my.jingtanyun.base.BaseActivity;
import com.my.jingtanyun.utils.CommonUtils;
import com.my.jingtanyun.utils.FileUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.LineNumberReader;
import java.util.Arrays;
import java.util.Scanner;

/**
 * 表格查看
 */
public class CsvReaderActivity extends BaseActivity {
    /**
     * Remote address from the "url" extra. It is only used when no local filePath is given.
     */
    String url;
    /**
     * Local file that readData opens. download overwrites it with the cache path before reading.
     */
    String filePath;
    ImageView ivBack;
    TextView tvTitle;
    SmartTable table;
    /**
     * Column-major, data[column][row], filled by readData and cut to the lines and the widest line
     * read. Cells that a shorter line does not reach stay null.
     */
    String[][] data = null;
    /**
     * Title passed to the table. It is null if the "title" extra is absent, because the
     * getStringExtra result replaces the empty default.
     */
    String tableName = "";
    /**
     * Created only on the download path. The download callbacks update and dismiss it.
     */
    private MProgressBarDialog downloadDialog;


    @Override
    public int initLayout() {
        return R.layout.activity_csv_reader;
    }

    @Override
    public void initData() {

        tvTitle.setText("文件查看");
        ivBack.setVisibility(View.VISIBLE);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Gives every content cell the same background and text colour, whatever the cell holds.
        BaseCellBackgroundFormat<CellInfo> format = new BaseCellBackgroundFormat<CellInfo>() {
            @Override
            public int getBackGroundColor(CellInfo s) {
                return ContextCompat.getColor(CsvReaderActivity.this,R.color.viewBackground);
            }

            @Override
            public int getTextColor(CellInfo t) {
                return ContextCompat.getColor(CsvReaderActivity.this, R.color.text_title);
            }
        };

        FontStyle fontStyle = new FontStyle();
        fontStyle.setTextColor(ContextCompat.getColor(this, R.color.text_title));
        // The size is in the table library's own units and applies only to the table title style.
        fontStyle.setTextSize(40);
        table.getConfig().setTableTitleStyle(fontStyle);
        table.getConfig().setContentCellBackgroundFormat(format);
        Intent intent = getIntent();
        url = intent.getStringExtra("url");
        filePath = intent.getStringExtra("filePath");
        tableName = intent.getStringExtra("title");
        // A local path wins over a URL. When both are absent or empty, only the toast is shown and
        // the table stays empty.
        if (filePath != null && !filePath.isEmpty()) {
            readData();
        } else {
            if (url == null || url.isEmpty()) {
                Toast.makeText(this, "文件不存在", Toast.LENGTH_LONG).show();
                return;
            } else {
                download(url);
            }
        }


    }


    /**
     * Reads the whole file twice: once to count lines and size the buffer, once with a UTF-8
     * Scanner to fill it. Each line becomes one row, split on commas.
     */
    public void readData() {
        File file = new File(filePath);
        if (!file.exists()) {
            Toast.makeText(this, "文件不存在", Toast.LENGTH_LONG).show();
            return;
        }

        Scanner scanner = null;
        try {
            // skip(Long.MAX_VALUE) reads to the end so getLineNumber holds the number of line
            // terminators. The +1 counts a final line with no terminator. For example, "a\nb"
            // gives 1 + 1 = 2.
            LineNumberReader lnr = new LineNumberReader(new FileReader(filePath));

            long length = 0;
            lnr.skip(Long.MAX_VALUE);
            length = lnr.getLineNumber() + 1;
            lnr.close();
            // 按列存放：最多 50 列，行数取文件行数再留余量
            data = new String[50][(int) length + 10];
            // The buffer has 50 column slots. A line with more than 50 fields throws
            // ArrayIndexOutOfBoundsException, which the catch below reports as a parse error
            // before closing the activity.
            FileInputStream fis = new FileInputStream(file);
            scanner = new Scanner(fis, "UTF-8");
            int row = 0;
            // Starts at 1, so an empty file still yields one column with zero rows.
            int columns = 1;

            while (scanner.hasNextLine()) {
                String line = scanner.nextLine();
                // Every comma splits, with no quote handling. String.split also drops trailing
                // empty fields, so "a,b,," gives 2 cells and an empty line gives 1 empty cell.
                String[] row_data = line.split(",");
                columns = Math.max(columns, row_data.length);
                for (int i = 0; i < row_data.length; i++) {
                    data[i][row] = row_data[i];
                }
                row++;
            }
            // 只保留读到的行和列
            data = Arrays.copyOf(data, columns);
            // Only the first columns arrays survive the copy above, and each is cut to the rows
            // actually read. A file of 3 lines whose widest line has 4 fields ends as a 4 by 3
            // array.
            for (int i = 0; i < columns; i++) {
                data[i] = Arrays.copyOf(data[i], row);
            }

            showTable();

        } catch (Exception e) {
            Toast.makeText(this, "文件解析错误", Toast.LENGTH_LONG).show();
            finish();
            e.printStackTrace();
        } finally {
            if (scanner != null) {
                scanner.close();
            }
        }
    }

    public void showTable() {

        // ArrayTableData takes the array as data[column][row], which is why readData fills it
        // column-major.
        ArrayTableData content = ArrayTableData.create(table, tableName, data
                , new TextDrawFormat());
        table.setZoom(true);   // 支持表格缩放
        table.setTableData(content);
    }

    /**
     * Names the cached file after the MD5 of the URL plus its extension, so repeated opens of the
     * same URL reuse the earlier download.
     */
    public void download(String url) {
        //下载位置
        filePath = FileUtils.getAppExternalCachePath(this) + "/" + CommonUtils.Md5(url) + "." + MimeTypeMap.getFileExtensionFromUrl(url);
        File file = new File(filePath);
        // An existing file is treated as complete and read without contacting the server.
        if (file.exists()) {
            readData();
            return;
        }
        //显示进度条
        downloadDialog = new MProgressBarDialog.Builder(context).setStyle(0).setAnimationID(0).build();
        // The last argument false keeps the dialog from being cancelled by the user while the
        // download runs.
        downloadDialog.showProgress(0, "正在下载：0%", false);
        FileDownloader.getImpl().create(url)
                .setPath(filePath)
                .setListener(new FileDownloadListener() {
                    @Override
                    protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {

                    }

                    @Override
                    protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        //目前进度，总大小未知(0或负数)时不更新
                        if (totalBytes > 0) {
                            // Computed in floating point to avoid int overflow and truncation. For
                            // example, 512 of 2048 bytes gives 25.0, shown as 25%.
                            Double precentage = ((soFarBytes * 1.0) * 1.0 / totalBytes) * 100;

                            int progress = precentage.intValue();
                            downloadDialog.showProgress(progress, "正在下载：" + progress + "%", false);
                        }
                    }

                    @Override
                    protected void completed(BaseDownloadTask task) {
                        // readData runs after the dialog is dismissed, so a parse-error toast
                        // appears without the progress dialog over it.
                        downloadDialog.showProgress(100, "正在下载：100%", false);
                        downloadDialog.dismiss();
                        readData();
                    }

                    @Override
                    protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {

                    }

                    @Override
                    protected void error(BaseDownloadTask task, Throwable e) {
                        // Only this failure path closes the activity. The paused, retry and warn
                        // callbacks leave the dialog showing.
                        Toast.makeText(CsvReaderActivity.this, "下载失败", Toast.LENGTH_LONG).show();
                        finish();
                        downloadDialog.dismiss();
                    }

                    @Override
                    protected void connected(BaseDownloadTask task, String etag, boolean isContinue, int soFarBytes, int totalBytes) {

                    }

                    @Override
                    protected void retry(final BaseDownloadTask task, final Throwable ex, final int retryingTimes, final int soFarBytes) {

                    }

                    @Override
                    protected void blockComplete(BaseDownloadTask task) {

                    }

                    @Override
                    protected void warn(BaseDownloadTask task) {

                    }
                }).start();
    }
}
