/*
 * Runnable that sends locally recorded cloud data to the server in two passes. syncRecords first
 * registers records that still carry a negative local id, swaps in the server id and repoints
 * their files. syncFiles then uploads the files whose record now has a positive id and registers
 * each one to that record. Both passes use call, a blocking OkHttp request with the login token
 * and Gson parsing. A class-wide lock keeps runs from overlapping.
 */
package com.my.jingtanyun.service;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.my.jingtanyun.MyApplication;
import com.my.jingtanyun.database.DaoUtilsStore;
import com.my.jingtanyun.model.AddOperation;
import com.my.jingtanyun.model.HoleSiteRecord;
import com.my.jingtanyun.model.ListResult;
import com.my.jingtanyun.model.RecordFile;
import com.my.jingtanyun.model.Result;
import com.my.jingtanyun.model.UploadFile;
import com.my.jingtanyun.utils.HttpUrlUtils;
import com.my.jingtanyun.utils.InternetUtil;
import com.my.jingtanyun.utils.LogUtil;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 后台同步：把云端工程作业时只存在本机的数据发送到服务器。
 * 作业页面写下的云端记录(table_data_type = 1)在 addRecord 之前 id 为负数(本地主键取负)；
 * 文件在 addRecordData 成功之前没有 url。
 */
public class SyncDataThread implements Runnable {
    private static final String TAG = "SyncDataThread";
    /**
     * Content type for the JSON bodies that post builds.
     */
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private final Context context;

    public SyncDataThread(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        // 首页与作业页面可能同时启动同步，逐个执行以免重复上传
        synchronized (SyncDataThread.class) {
            // Without a network nothing is sent; the rows stay as they are and a later run tries
            // them again.
            if (!InternetUtil.isNetworkConnected(context)) {
                return;
            }
            // Records must come before files, because syncFiles only picks files whose record_id
            // is positive, which syncRecords sets. An IOException in either pass ends this run,
            // and the untouched rows wait for the next one.
            try {
                syncRecords();
                syncFiles();
            } catch (IOException e) {
                LogUtil.e(TAG, "同步失败：" + e.getMessage());
            }
        }
    }

    /**
     * 新记录：addRecord 取得服务器 id，改写本地记录及其文件的 record_id，再完成孔位
     */
    private void syncRecords() throws IOException {
        // A negative ID marks a record the server has not accepted yet.
        List<HoleSiteRecord> records = DaoUtilsStore.getInstance().getHoleSiteRecordDaoUtils()
                .queryByNativeSql("where table_data_type = 1 and ID < 0", null);
        for (HoleSiteRecord record : records) {
            JSONObject params = new JSONObject();
            params.put("siteId", record.getSiteId());
            params.put("num", record.getNum());
            params.put("time", record.getTime());
            params.put("depth", record.getDepth());
            Result<AddOperation> result = post(HttpUrlUtils.add_record, params, AddOperation.class);
            // A failed or rejected request leaves the record's id negative, so the next run sends
            // it again.
            if (result == null || result.getCode() != HttpUrlUtils.HTTP_200) {
                continue;
            }
            // Files are looked up by the old negative id before setId below overwrites it; after
            // it, the query would miss them. Example: local record -7 gets server id 152, so its
            // files change record_id from -7 to 152.
            List<RecordFile> files = DaoUtilsStore.getInstance().getRecordFileDaoUtils()
                    .queryByNativeSql("where table_data_type = 1 and record_id = ?", new String[]{String.valueOf(record.getId())});
            record.setId(result.getData().getId());
            DaoUtilsStore.getInstance().getHoleSiteRecordDaoUtils().update(record);
            for (RecordFile file : files) {
                file.setRecordId(record.getId());
                DaoUtilsStore.getInstance().getRecordFileDaoUtils().update(file);
            }
            JSONObject finish = new JSONObject();
            finish.put("siteId", record.getSiteId());
            finish.put("depth", record.getDepth());
            // The response is not checked; the record already holds its server id, so it will not
            // be sent again.
            post(HttpUrlUtils.stop_record_work, finish, Object.class);
        }
    }

    /**
     * 文件：上传后用 addRecordData 登记到记录，登记成功才保存 url
     */
    private void syncFiles() throws IOException {
        // record_id > 0 skips files whose record is not registered yet, and URL is null skips
        // files that are already registered.
        List<RecordFile> recordFiles = DaoUtilsStore.getInstance().getRecordFileDaoUtils()
                .queryByNativeSql("where table_data_type = 1 and record_id > 0 and URL is null", null);
        for (RecordFile recordFile : recordFiles) {
            File file = new File(recordFile.getFilePath());
            // A missing local file is skipped and stays pending.
            if (!file.isFile()) {
                continue;
            }
            // One file per request, sent as a multipart form under the part name file[].
            RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                    .addFormDataPart("file[]", file.getName(), RequestBody.create(MediaType.parse("application/octet-stream"), file))
                    .build();
            ListResult<UploadFile> uploaded = call(HttpUrlUtils.file_upload_url, body, TypeToken.getParameterized(ListResult.class, UploadFile.class).getType());
            if (uploaded == null || uploaded.getData() == null || uploaded.getData().isEmpty()) {
                continue;
            }
            // Only the first returned path is used, which matches the single file sent.
            String url = uploaded.getData().get(0).getPath();
            JSONObject params = new JSONObject();
            params.put("recordId", recordFile.getRecordId());
            params.put("fileType", recordFile.getType());
            params.put("fileSize", recordFile.getSize());
            params.put("fileUrl", url);
            params.put("time", recordFile.getTime());
            params.put("depth", recordFile.getDepth());
            Result<AddOperation> result = post(HttpUrlUtils.add_record_data, params, AddOperation.class);
            // The url is saved only after registration, so if the upload succeeds but registration
            // fails, the file stays pending and is uploaded again on the next run.
            if (result != null && result.getCode() == HttpUrlUtils.HTTP_200) {
                recordFile.setUrl(url);
                DaoUtilsStore.getInstance().getRecordFileDaoUtils().update(recordFile);
            }
        }
    }

    /**
     * Sends params as a JSON body and builds the Result-of-clazz type with TypeToken, so Gson can
     * parse the generic data field that erasure would otherwise lose.
     */
    private <T> Result<T> post(String url, JSONObject params, Class<T> clazz) throws IOException {
        return call(url, RequestBody.create(JSON, params.toJSONString()), TypeToken.getParameterized(Result.class, clazz).getType());
    }

    /**
     * 在本线程同步请求，登录后带上token头；HTTP 出错时返回 null
     */
    private <R> R call(String url, RequestBody body, Type type) throws IOException {
        Request.Builder builder = new Request.Builder().url(url).post(body);
        String token = MyApplication.getInstance().getTokenId();
        // Requests made before login go out without the header.
        if (token != null) {
            builder.header("token", token);
        }
        // try-with-resources closes the response after parsing; network failures throw IOException
        // to the caller, while non-2xx statuses give null.
        try (Response response = OkGo.getInstance().newCall(builder.build()).execute()) {
            // Gson reads the body stream straight into the given runtime type; the cast to R is
            // unchecked, so the caller's type must match what type describes.
            return response.isSuccessful() ? new Gson().<R>fromJson(response.body().charStream(), type) : null;
        }
    }
}
