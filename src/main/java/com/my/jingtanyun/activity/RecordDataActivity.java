/*
 * Shows one drill site's details and the list of record files for one record. The files come from
 * the server for created or joined projects (type 0 or 1) and from the local database for
 * temporary projects (type 2). initData fills the header from the HoleSite extra, builds the
 * adapter over mList and calls loadData. Pull-to-refresh and the order toggle both go through
 * refreshData, which clears mList before loading again. The type field also decides whether each
 * row's delete and share use the network or local files, and the adapter's selected position and
 * each RecordFile's selected flag are kept in step after clicks, loads and deletes.
 */
package com.my.jingtanyun.activity;

import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.lzy.okgo.model.Response;
import com.maning.mndialoglibrary.MProgressBarDialog;
import com.my.jingtanyun.R;
import com.my.jingtanyun.adapter.RecordFileListAdapter;
import com.my.jingtanyun.base.BaseActivity;
import com.my.jingtanyun.database.DaoUtilsStore;
import com.my.jingtanyun.model.HoleSite;
import com.my.jingtanyun.model.ListResult;
import com.my.jingtanyun.model.RecordFile;
import com.my.jingtanyun.model.Result;
import com.my.jingtanyun.model.SelectOptions;
import com.my.jingtanyun.utils.CommonUtils;
import com.my.jingtanyun.utils.FileUtils;
import com.my.jingtanyun.utils.HttpUrlUtils;
import com.my.jingtanyun.utils.ViewUtils;
import com.my.jingtanyun.utils.okgo.OkClient;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Receives delete, share and open callbacks from the adapter rows, each carrying the row's
 * position in mList.
 */
public class RecordDataActivity extends BaseActivity implements RecordFileListAdapter.ActionEvent{

    private static final String TAG = "RecordDataList";

    @BindView(R.id.iv_back)
    ImageView ivBack; // 标题左侧按钮
    @BindView(R.id.tv_title)
    TextView tvTitle; // 标题
    @BindView(R.id.iv_right_left)
    ImageView ivRightLeft; // 右侧左侧按钮
    @BindView(R.id.tv_name)
    TextView tvName; // 标题标签
    @BindView(R.id.srl_refresh)
    SmartRefreshLayout srlRefresh;
    @BindView(R.id.rv_list)
    RecyclerView rvList;

    @BindView(R.id.order_top)
    TextView tvOrderTop;
    @BindView(R.id.order_bottom)
    TextView tvOrderBottom;

    @BindView(R.id.site_info_name)
    TextView tvSiteInfoName;
    @BindView(R.id.site_info_depth)
    TextView tvSiteInfoDepth;
    @BindView(R.id.site_info_director)
    TextView tvSiteInfoDirector;
    @BindView(R.id.site_info_collection_option)
    TextView tvSiteInfoCollectionOption;
    @BindView(R.id.site_info_end_time)
    TextView tvSiteInfoEndTime;
    @BindView(R.id.site_info_depth_mode)
    TextView tvDepthMode;
    @BindView(R.id.site_info_longitude)
    TextView tvSiteInfoLongitude;
    @BindView(R.id.site_info_latitude)
    TextView tvSiteInfoLatitude;

    String siteId;
    String projectId;
    /**
     * Read from the "site" extra in initData, which reads its fields without a null check, so the
     * extra must be present.
     */
    HoleSite site;
    /**
     * Key for both the server request and the local query that select the files shown.
     */
    String recordId;

    List<SelectOptions> collectOptions;
    String[] collectOptionsText;
    int type = 0; // 我创建的 type=0；我加入的 type=1; 临时工程 type=2

    /**
     * Replaced in initData by the site's own list, then matched against collectOptions to build
     * the shown text.
     */
    List<Integer> tCollectOption = new ArrayList<>(); // 采集选项选中项的 id 列表
    /**
     * Rows shown by the adapter; loadDataFromDatabase replaces this list object, so code reads it
     * through the field each time.
     */
    private List<RecordFile> mList = new ArrayList<>();
    private RecordFileListAdapter recordFileListAdapter;
    /**
     * Sort direction sent to the server or appended to the local SQL; only ever "asc" or "desc",
     * flipped by the order control.
     */
    private String order = "desc";

    /**
     * Back closes the screen, the map icon opens the project's site map with the same projectId
     * and type, and the order control flips the sort direction and reloads.
     */
    @OnClick({R.id.iv_back, R.id.iv_right_left, R.id.order})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_right_left:
                // 查看整个工程的位置
                Intent intent = new Intent(context, ProjectSiteMapActivity.class);
                intent.putExtra("projectId", projectId);
                intent.putExtra("type", type);
                startActivity(intent);
                break;
            case R.id.order:
                // Switching to ascending highlights the top label and dims the bottom one; the
                // else branch does the reverse for descending.
                if (this.order.equals("desc")) {
                    mList.clear();
                    this.order = "asc";
                    refreshData();
                    tvOrderTop.setTextColor(context.getResources().getColor(R.color.site_order_selected));
                    tvOrderBottom.setTextColor(context.getResources().getColor(R.color.site_order));
                } else {
                    mList.clear();
                    this.order = "desc";
                    refreshData();
                    tvOrderBottom.setTextColor(context.getResources().getColor(R.color.site_order_selected));
                    tvOrderTop.setTextColor(context.getResources().getColor(R.color.site_order));
                }
                break;
        }
    }

    @Override
    public int initLayout() {
        return R.layout.activity_record_data;
    }

    /**
     * Reads the extras and fills the site header, then sets up the adapter and listeners; loadData
     * runs last because its callbacks use the adapter and refresh layout prepared here.
     */
    @Override
    public void initData() {
        ivBack.setVisibility(View.VISIBLE);
        tvTitle.setVisibility(View.VISIBLE);
        tvTitle.setText("我创建的");
        ivRightLeft.setImageResource(R.drawable.area);
        ivRightLeft.setVisibility(View.VISIBLE);

        Intent intent = this.getIntent();
        siteId = intent.getStringExtra("siteId");

        site = (HoleSite)intent.getSerializableExtra("site");
        projectId = intent.getStringExtra("projectId");
        recordId = intent.getStringExtra("recordId");
        type = intent.getIntExtra("type", 0);
        // Type 2 shows a dash for the director, because the director text set further down is
        // skipped for that type.
        if(type == 0) {
            tvTitle.setText("我创建的");
        } else if(type == 1) {
            tvTitle.setText("我加入的");
        } else {
            tvTitle.setText("临时工程");
            tvSiteInfoDirector.setText("-");
        }
        tvName.setText(intent.getStringExtra("title"));

        tvSiteInfoName.setText(site.getName());
        tvSiteInfoDepth.setText(site.getDepth().toString());
        if(type != 2) {
            tvSiteInfoDirector.setText(site.getDirector());
        }

        tCollectOption = site.getCollectionOption();
        initCollectOptions(site.getInvestigationType().toString());

        // The finished time is stored in seconds, hence the multiply by 1000: a value of 60
        // becomes 60000 ms and is formatted in the device's time zone.
        if(site.getFinished()) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd HH:mm");
            tvSiteInfoEndTime.setText(sdf.format(new Date(Long.valueOf(site.getFinshedTime()) * 1000)));
        } else {
            tvSiteInfoEndTime.setText("-");
        }

        // Depth mode 0 shows one label and every other value shows the second; equals(0) needs
        // getDepthMode to be non-null.
        if(site.getDepthMode().equals(0)) {
            tvDepthMode.setText("连续式");
        }else{
            tvDepthMode.setText("间断式");
        }
        tvSiteInfoLongitude.setText(site.getLongitude().toString());
        tvSiteInfoLatitude.setText(site.getLatitude().toString());

        rvList.setLayoutManager(new LinearLayoutManager(context));
        // The adapter starts on mList, still empty here, and is given the project type and this
        // activity as its action listener.
        recordFileListAdapter = new RecordFileListAdapter(mList, context);
        recordFileListAdapter.setType(type);
        recordFileListAdapter.setActionEventListener(this);
        recordFileListAdapter.bindToRecyclerView(rvList);

        srlRefresh.setRefreshHeader(new ClassicsHeader(context));
        initListener();

        loadData();
    }

    private void initListener() {
        recordFileListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Tapping the selected row clears the selection; tapping any other row clears the
                // old row's flag, sets the new one and stores its position, so at most one row is
                // flagged.
                Integer oldPosition = recordFileListAdapter.getSelectedPosition();
                if(oldPosition != null && oldPosition == position){
                    mList.get(position).setSelected(false);
                    recordFileListAdapter.setSelectedPosition(null);
                } else {
                    if(oldPosition != null) {
                        mList.get(oldPosition).setSelected(false);
                    }
                    // 设置选中状态
                    mList.get(position).setSelected(true);
                    // 设置选中位置
                    recordFileListAdapter.setSelectedPosition(position);
                }
                // 设置列表数据
                recordFileListAdapter.setNewData(mList);
            }
        });

        srlRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                refreshData();
            }
        });
    }

    /**
     * Clears and redraws first, so old rows vanish while loading and the network load, which
     * appends, starts from an empty list.
     */
    private void refreshData() {
        mList.clear();
        recordFileListAdapter.notifyDataSetChanged();
        loadData();
    }

    /**
     * Posts recordId and order and appends the returned files to mList; mList must be cleared
     * beforehand or rows would repeat.
     */
    private void loadDataFromNetwork() {
        loadingDialog.show();
        JSONObject params = new JSONObject();
        // 请求参数
        params.put("recordId", recordId);
        params.put("order", order);
        OkClient.getInstance().post("http://server.example:80/api/Project/recordDatas", params,
                new OkClient.EntityCallBack<ListResult<RecordFile>, RecordFile>(context, RecordFile.class) {
                    @Override
                    public void onError(Response<ListResult<RecordFile>> response) {
                        // Both callbacks close the loading dialog and end the refresh and
                        // load-more states before anything else, so the spinners stop whatever the
                        // result.
                        super.onError(response);
                        Log.i(TAG, "onError"+response.toString());
                        loadingDialog.dismiss();
                        recordFileListAdapter.loadMoreComplete();
                        srlRefresh.finishRefresh();
                    }

                    @Override
                    public void onSuccess(Response<ListResult<RecordFile>> response) {
                        super.onSuccess(response);
                        loadingDialog.dismiss();
                        recordFileListAdapter.loadMoreComplete();
                        srlRefresh.finishRefresh();
                        ListResult<RecordFile> result = response.body();
                        // 异常判断
                        if (result == null) {
                            return;
                        }
                        // 判断请求是否成功
                        if(result.getCode() == (HttpUrlUtils.HTTP_200)){
                            List<RecordFile> list = result.getData();
                            // The earlier selection index does not fit the new rows, so it is
                            // dropped.
                            recordFileListAdapter.setSelectedPosition(null);
                            if(list == null) {
                                ViewUtils.makeToast(RecordDataActivity.this.context, "数据为空", 500);
                                return;
                            } else {
                                mList.addAll(list);
                                recordFileListAdapter.setNewData(mList);
                            }
                        }
                    }
                });
    }
    /**
     * For temporary projects, reads rows with table_data_type 0 for this record, sorted by insert
     * date in the current order; the order word is concatenated into the SQL and only ever holds
     * "asc" or "desc".
     */
    private void loadDataFromDatabase() {
        loadingDialog.show();
        String cond = "where table_data_type = 0 and record_id = ?";
        cond += " order by table_insert_date "+order;
        // This replaces mList with the query result rather than filling it; setNewData below
        // points the adapter at the new list.
        mList = DaoUtilsStore.getInstance().getRecordFileDaoUtils().queryByNativeSql(cond, new String[]{recordId});
        // Selected flags are reset so no row appears chosen after a reload.
        for(int i = 0; i < mList.size(); i++) {
            mList.get(i).setSelected(false);
        }
        recordFileListAdapter.setNewData(mList);
        loadingDialog.dismiss();
        recordFileListAdapter.loadMoreComplete();
        srlRefresh.finishRefresh();
    }
    /**
     * Only type 2 reads local data; types 0, 1 and any other value go to the server.
     */
    private void loadData() {
        if(type != 2) {
            loadDataFromNetwork();
        } else {
            loadDataFromDatabase();
        }
    }

    /**
     * Server projects delete by record data id and update the list only when the server reports
     * 200; local projects delete the file on disk and its database row at once.
     */
    @Override
    public void onDelete(int position) {
        if(type != 2) {
            // 网络删除
            JSONObject params = new JSONObject();
            // 请求参数
            params.put("recordDataId", mList.get(position).getId());
            OkClient.getInstance().post("http://server.example:80/api/Project/delRecordData", params,
                    new OkClient.EntityCallBack<Result<Object>, Object>(this, Object.class) {
                        @Override
                        public void onError(Response<Result<Object>> response) {
                            super.onError(response);
                        }

                        @Override
                        public void onSuccess(Response<Result<Object>> response) {
                            super.onSuccess(response);
                            Result<Object> result = response.body();
                            // 异常判断
                            if (result == null) {
                                return;
                            }
                            // 判断请求是否成功
                            if (result.getCode() == HttpUrlUtils.HTTP_200) {
                                // A row tapped while the request ran may be the selected one now
                                if (recordFileListAdapter.getSelectedPosition() != null) {
                                    mList.get(recordFileListAdapter.getSelectedPosition()).setSelected(false);
                                }
                                mList.remove(position);
                                recordFileListAdapter.setSelectedPosition(null);
                                recordFileListAdapter.notifyDataSetChanged();
                                Toast.makeText(recordFileListAdapter.getmContext(), result.getMsg(), Toast.LENGTH_LONG).show();
                            } else {
                                // A failure code still shows the server's message and leaves the
                                // list as it is.
                                Toast.makeText(recordFileListAdapter.getmContext(), result.getMsg(), Toast.LENGTH_LONG).show();
                            }
                        }
                    });
        } else {
            // 本地删除
            File file = new File(mList.get(position).getFilePath());
            // A missing file is skipped, and the database row is still removed.
            if(file.isFile() && file.exists()) {
                file.delete();
            }
            DaoUtilsStore.getInstance().getRecordFileDaoUtils().delete(mList.get(position));
            // The flag of the currently selected row is cleared before removal, since the stored
            // position is reset to null just after.
            if (recordFileListAdapter.getSelectedPosition() != null) {
                mList.get(recordFileListAdapter.getSelectedPosition()).setSelected(false);
            }
            mList.remove(position);
            recordFileListAdapter.setSelectedPosition(null);
            recordFileListAdapter.notifyDataSetChanged();
            Toast.makeText(recordFileListAdapter.getmContext(), "操作成功", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onShare(int position) {
        if(type != 2) {
            download(mList.get(position).getUrl());
        } else {
            // share reads the filePath field, so it must be set before the call.
            filePath = mList.get(position).getFilePath();
            share();
        }
    }

    @Override
    public void onOpen(int position) {
        // Type 0 rows open in the CSV reader with the site title; every other type opens in the
        // image reader, and both receive the url and the local path.
        if(mList.get(position).getType() == 0 ) { // csv
            Intent intent = new Intent(this, CsvReaderActivity.class);
            intent.putExtra("url", mList.get(position).getUrl());
            intent.putExtra("filePath",mList.get(position).getFilePath());
            intent.putExtra("title", tvName.getText());
            startActivity(intent);
        } else {
            Intent intent = new Intent(this, ImageReaderActivity.class);
            intent.putExtra("url", mList.get(position).getUrl());
            intent.putExtra("filePath",mList.get(position).getFilePath());
            startActivity(intent);
        }
    }

    /**
     * Progress dialog for the current download, built anew each time a file is not already cached.
     */
    private MProgressBarDialog downloadDialog;
    /**
     * File to share: set by onShare for local rows and by download for server rows, then read by
     * share.
     */
    private String filePath;
    public void share() {
        shareFile(new File(filePath));
    }

    /**
     * Sends the file through a share chooser; a null or missing file shows a toast instead.
     */
    public void shareFile(File file) {
        if(null != file && file.exists())
        {
            Intent share = new Intent(Intent.ACTION_SEND);
            Uri uri = null;
            if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.N){
                uri = FileProvider.getUriForFile(this,"com.my.jingtanyun.fileProvider",file);
                share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }else{
                uri = Uri.fromFile(file);
            }
            share.putExtra(Intent.EXTRA_STREAM,uri);
            share.setType("*/*");//此处可发送多种文件
            // setFlags replaces all earlier flags, so the read grant added above is cleared here
            // and has to be added again on the next line.
            share.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(Intent.createChooser(share, "分享文件"));
        }else{
            Toast.makeText(this, "文件不存在", Toast.LENGTH_LONG).show();
        }
    }

    private String getMimeType(String url)
    {
        String type = "*/*";
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        if (url != null) {
            try {
                retriever.setDataSource(url);
                type = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_MIMETYPE);
            }catch (RuntimeException e){

            }
        }
        return type;
    }

    /**
     * The cache name is the md5 of the url plus the url's extension, so the same url always maps
     * to the same file and a later share skips the download; a url ending in report.csv gives the
     * hash followed by .csv.
     */
    public void download(String url) {
        filePath = FileUtils.getAppExternalCachePath(this) + "/" +
                CommonUtils.Md5(url) + "." + MimeTypeMap.getFileExtensionFromUrl(url);
        File file = new File(filePath);
        if(file.exists()) {
            share();
            return;
        }
        // Shows 0% at once; the progress callback updates it as bytes arrive.
        downloadDialog = new MProgressBarDialog.Builder(context).setStyle(0).setAnimationID(0).build();
        downloadDialog.showProgress(0,"正在下载：0%",false);

        FileDownloader.getImpl().create(url).setPath(filePath).setListener(new FileDownloadListener() {
            @Override
            protected void pending(BaseDownloadTask task, int soFar, int total) {

            }

            @Override
            protected void connected(BaseDownloadTask task, String etag, boolean isContinue, int soFar, int total) {

            }

            @Override
            protected void progress(BaseDownloadTask task, int soFar, int total) {
                // Download progress as a whole percentage, e.g. soFar 512 of total 2048 gives 25.
                // An unknown total (0 or less) leaves the dialog as it is.
                if (total > 0) {
                    int progress = Double.valueOf((soFar * 1.0 / total) * 100).intValue();
                    downloadDialog.showProgress(progress,"正在下载：" + progress + "%",false);
                }
            }

            @Override
            protected void blockComplete(BaseDownloadTask task) {

            }

            @Override
            protected void completed(BaseDownloadTask task) {
                // Shows 100% before closing, then shares the file now at filePath.
                downloadDialog.showProgress(100,"正在下载：100%",false);
                downloadDialog.dismiss();
                share();
            }

            @Override
            protected void paused(BaseDownloadTask task, int soFar, int total) {

            }

            @Override
            protected void error(BaseDownloadTask task, Throwable e) {
                // Closes the dialog and shows a failure toast; no share happens.
                downloadDialog.dismiss();
                Toast.makeText(RecordDataActivity.this, "下载失败", Toast.LENGTH_LONG).show();
            }

            @Override
            protected void warn(BaseDownloadTask task) {

            }

            @Override
            protected void retry(BaseDownloadTask task, Throwable ex, int retryingTimes, int soFar) {

            }
        }).start();
    }

    /**
     * Loads the select options of the given investigation type from the local database and shows
     * the texts of the site's chosen ids, in the order of tCollectOption, joined by "、". With
     * options 1=A, 2=B, 3=C and chosen ids [3, 1] the text is "C、A"; ids with no match add
     * nothing, and an empty choice shows empty text.
     */
    private void initCollectOptions(String type) {
        String cond = "where type = ?";
        collectOptions = DaoUtilsStore.getInstance().getSelectOptionsDaoUtils().queryByNativeSql(cond, new String[]{type});
        // 设置采集信息内容
        collectOptionsText = new String[collectOptions.size()];
        for (int i = 0; i < collectOptions.size(); i++) {
            collectOptionsText[i] = collectOptions.get(i).getText();
        }
        String text = new String();
        for (int i = 0; i < tCollectOption.size(); i++) {
            for (int j = 0; j < collectOptions.size(); j++) {
                if (collectOptions.get(j).getId() == tCollectOption.get(i).intValue()) {
                    // The separator goes only between entries, never before the first.
                    if (!text.isEmpty()) {
                        text += "、";
                    }
                    text += collectOptionsText[j];
                }
            }
        }
        tvSiteInfoCollectionOption.setText(text);

    }
}
