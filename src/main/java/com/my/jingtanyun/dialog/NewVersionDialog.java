/*
 * Shows an app update prompt and, if the user asks for it, downloads the install package and hands
 * it to the system installer. onCreate picks one of two layouts. With a download URL it offers
 * update and, unless the update is forced, ignore. Without a URL it shows an empty-content notice
 * with a single ok button. Tapping update hides this dialog, runs download and shows a separate
 * progress dialog that the FileDownloader listener drives; on completion or failure the progress
 * dialog closes and this dialog is shown again.
 */
package com.my.jingtanyun.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.view.WindowManager;
import android.webkit.MimeTypeMap;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.maning.mndialoglibrary.MProgressBarDialog;
import com.my.jingtanyun.R;
import com.my.jingtanyun.utils.FileUtils;
import com.my.jingtanyun.utils.StorageCustomerInfo;

import java.io.File;
import java.util.List;

/**
 * 有新版本弹窗
 * */
public class NewVersionDialog extends Dialog implements View.OnClickListener{
    /**
     * A value of 1 removes the ignore button; any other value leaves ignore as the layout defines
     * it.
     */
    private int forceUpdate;
    private String content;
    /**
     * A null or empty value switches the dialog to its no-new-version layout; otherwise it is the
     * source that download fetches.
     */
    private String appUrl;
    private TextView title;
    private Button ok;
    private Button update;
    private TextView tvContent;
    private ImageView ivEmptyContent;
    private TextView ignore;
    private ScrollView contentContainer;

    /**
     * Built anew on each download call; the listener callbacks update and dismiss whichever
     * instance the latest call created.
     */
    private MProgressBarDialog downloadDialog;
    /**
     * Target path of the current download, read again in completed to build the install intent.
     */
    private String filePath;

    Context mContext;

    public NewVersionDialog(String content, String appUrl,int forceUpdate, Context context){
        super(context, R.style.user_dialog);
        this.content = content;
        this.appUrl = appUrl;
        this.forceUpdate = forceUpdate;
        this.mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_version_dialog);

        tvContent = findViewById(R.id.content);
        ivEmptyContent = findViewById(R.id.empty_content);
        tvContent.setText(content);

        contentContainer = findViewById(R.id.content_container);

        title = findViewById(R.id.title);

        ok = findViewById(R.id.ok);
        ok.setOnClickListener(this);
        update = findViewById(R.id.update);
        update.setOnClickListener(this);
        ignore =findViewById(R.id.ignore);
        ignore.setOnClickListener(this);

        // With no URL there is nothing to download, so update and ignore are hidden and only ok
        // remains to close the dialog.
        if(appUrl == null || appUrl.isEmpty()){
            title.setText("未发现新版本");
            contentContainer.setVisibility(View.GONE);
            tvContent.setVisibility(View.GONE);
            ivEmptyContent.setVisibility(View.VISIBLE);
            update.setVisibility(View.GONE);
            ignore.setVisibility(View.GONE);
            ok.setVisibility(View.VISIBLE);
        }

        // Checked after the URL branch, so a forced update that has a URL shows no ignore button.
        if(forceUpdate == 1){
            ignore.setVisibility(View.GONE);
        }

        //dialog背景透明
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        WindowManager.LayoutParams lp = getWindow().getAttributes();

        // Together with setCancelable(false), neither an outside touch nor back closes the dialog,
        // so it can only be left through its buttons.
        setCanceledOnTouchOutside(false);

        setCancelable(false);

        getWindow().setAttributes(lp);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ignore:
            case R.id.ok:
                // ignore and ok share this branch: both record that the update check is handled,
                // then close the dialog for good.
                StorageCustomerInfo.putInfo(mContext,"checkUpdate",false);
                this.dismiss();
                break;
            case R.id.update:
                // hide rather than dismiss keeps the dialog alive so the download listener can
                // show it again after the download completes or fails.
                StorageCustomerInfo.putInfo(mContext,"checkUpdate",false);
                download(appUrl);
                this.hide();
                break;
        }
    }

    /**
     * Builds the local file name from the URL's extension and clears any file already at that
     * path. It then shows a progress dialog at 0% and starts an asynchronous download; the
     * listener handles everything after that. For example, a URL ending in app.apk gives <external
     * cache>/update.apk. Nothing is returned; the outcome shows only through the listener
     * callbacks.
     */
    public void download(String appUrl){
        String downloadUrl = appUrl;
        String ext = MimeTypeMap.getFileExtensionFromUrl(downloadUrl);
        filePath = FileUtils.getAppExternalCachePath(mContext)+ "/update."+ext ;
        File destFile =new File(filePath);
        // Removing the leftover file means each call downloads into an empty path instead of
        // finding an earlier package there.
        if (destFile.exists()) {
            destFile.delete();
        }
        MProgressBarDialog.Builder builder= new MProgressBarDialog.Builder(mContext);
        downloadDialog = builder
                .isWindowFullscreen(true)
                .setStyle(1)
                .setAnimationID(0)
                .build();
        downloadDialog.showProgress(0, "正在下载安装包：0%",false);
        // Held so the anonymous listener can show this dialog again once the download ends.
        NewVersionDialog versionDialog = this;
        FileDownloader.getImpl().create(downloadUrl)
                .setPath(filePath)
                .setListener(new FileDownloadListener() {
                    @Override
                    protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                    }
                    @Override
                    protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        // An unknown total (0 or less) leaves the dialog as it is.
                        if (totalBytes > 0) {
                            // Multiplying by 1.0 first makes the division floating point: 512 of
                            // 2048 bytes gives 0.25, shown as 25%. intValue truncates, so 2047 of
                            // 2048 still shows 99%.
                            double progress = 1.0 * soFarBytes/totalBytes;
                            int intProgress = Double.valueOf(progress * 100).intValue();
                            downloadDialog.showProgress(intProgress , "正在下载安装包：" + intProgress + "%",false);
                        }
                    }

                    @Override
                    protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                    }

                    @Override
                    protected void completed(BaseDownloadTask task) {
                        // Forces the bar to 100% because the last progress callback may have
                        // reported less.
                        downloadDialog.showProgress(100, "正在下载安装包：100%",false);
                        File apkfile = new File(filePath);
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            intent.setFlags(Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION);
                            //第二个参数为定义Uri的authorities，与Menifest中定义需要一样
                            Uri apkUri = FileProvider.getUriForFile(NewVersionDialog.this.getContext(), "com.my.jingtanyun.fileProvider", apkfile);
                            intent.setDataAndType(apkUri, "application/vnd.android.package-archive");

                            //授权给可处理该安装包的应用
                            List<ResolveInfo> resInfoList = mContext.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
                            // Grants read and write access on the content URI to each app that
                            // resolves the install intent, so the installer can open the file.
                            for (ResolveInfo resolveInfo : resInfoList) {
                                String packageName = resolveInfo.activityInfo.packageName;
                                mContext.grantUriPermission(packageName, apkUri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            }
                        } else {
                            intent.setDataAndType(Uri.fromFile(apkfile), "application/vnd.android.package-archive");
                            // Lets the installer start in its own task; this branch sets it only
                            // for versions before N.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        }
                        // Starts the installer only when some activity resolves the intent, so a
                        // device without one does not throw; the dialog is shown again either way.
                        if (NewVersionDialog.this.getContext().getPackageManager().queryIntentActivities(intent, 0).size() > 0) {
                            NewVersionDialog.this.getContext().startActivity(intent);
                        }
                        downloadDialog.dismiss();
                        // Brings the hidden update dialog back, so the user can retry or leave
                        // after the installer opens.
                        versionDialog.show();
                    }

                    @Override
                    protected void error(BaseDownloadTask task, Throwable e) {
                        // On failure a toast tells the user, and the update dialog returns so the
                        // download can be tried again.
                        Toast.makeText(NewVersionDialog.this.getContext(), "安装包下载失败", Toast.LENGTH_LONG).show();
                        downloadDialog.dismiss();
                        versionDialog.show();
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
}
