package com.my.jingtanyun.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.github.chrisbanes.photoview.PhotoView;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.maning.mndialoglibrary.MProgressBarDialog;
import com.my.jingtanyun.R;
import com.my.jingtanyun.base.BaseActivity;
import com.my.jingtanyun.utils.CommonUtils;
import com.my.jingtanyun.utils.FileUtils;

import java.io.File;

import butterknife.BindView;

/**
 * Shows one image, either from a local filePath extra or downloaded from a url extra into the
 * cache.
 */
public class ImageReaderActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    String url;
    private String filePath;
    private MProgressBarDialog downloadDialog;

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

        Intent intent = getIntent();
        url = intent.getStringExtra("url");
        filePath = intent.getStringExtra("filePath");
        // A non-empty filePath takes precedence, and url is then ignored.
        if (null != filePath && !filePath.isEmpty()) {
            showImage();
        } else {
            if (null == url || url.isEmpty()) {
                Toast.makeText(this, "文件不存在", Toast.LENGTH_LONG).show();
                return;
            }
            download(url);
        }

    }

    public void showImage() {
        PhotoView photoView = findViewById(R.id.photo_view);
        File file = new File(filePath);
        if (!file.exists()) {
            Toast.makeText(this, "文件不存在", Toast.LENGTH_LONG).show();
            return;
        }
        photoView.setImageURI(Uri.fromFile(file));
    }

    /**
     * The cache file name is md5(url) plus the URL's extension, so the same URL reuses the cached
     * file without downloading again. An empty extension gives a name ending in ".".
     */
    public void download(String url) {
        String filePath = FileUtils.getAppExternalCachePath(this);
        String extension = MimeTypeMap.getFileExtensionFromUrl(url);
        String url_md5 = CommonUtils.Md5(url);

        this.filePath = filePath + "/" + url_md5 + "." + extension;

        File file = new File(this.filePath);
        if (file.exists()) {
            showImage();
            return;
        }
        downloadDialog = new MProgressBarDialog.Builder(context).setStyle(0)
                .setAnimationID(0).build();
        downloadDialog.showProgress(0, "正在下载：0%", false);

        FileDownloader.getImpl().create(url).setPath(this.filePath).setListener(new FileDownloadListener() {
            @Override
            protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {

            }

            @Override
            protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                // For example, 512 of 2048 bytes gives 25. An unknown total (0 or less) shows nothing new.
                if (totalBytes > 0) {
                    Double numD = soFarBytes * 1.0 / totalBytes * 100;
                    int num = numD.intValue();
                    downloadDialog.showProgress(num, "正在下载：" + num + "%", false);
                }
            }

            @Override
            protected void completed(BaseDownloadTask task) {
                downloadDialog.showProgress(100, "正在下载：100%", false);
                downloadDialog.dismiss();
                showImage();
            }

            @Override
            protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {

            }

            @Override
            protected void error(BaseDownloadTask task, Throwable e) {
                Toast.makeText(ImageReaderActivity.this, "下载失败", Toast.LENGTH_LONG).show();
                finish();
                downloadDialog.dismiss();
            }

            @Override
            protected void warn(BaseDownloadTask task) {

            }

            @Override
            protected void connected(BaseDownloadTask task, String etag, boolean isContinue, int soFarBytes, int totalBytes) {

            }

            @Override
            protected void blockComplete(BaseDownloadTask task) {

            }

            @Override
            protected void retry(final BaseDownloadTask task, final Throwable ex, final int retryingTimes, final int soFarBytes) {

            }
        }).start();
    }

    @Override
    public int initLayout() {
        return R.layout.activity_image_reader;
    }
}
