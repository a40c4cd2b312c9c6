/*
 * Uploads files as one multipart form and shows a progress dialog while the body is written. The
 * callback itself is handed to OkClient.execute, so the request uses its context as the tag and
 * its type arguments for parsing. The dialog is dismissed in both onSuccess and onError. Progress
 * is counted in a wrapping request body and posted to the main thread only when the whole
 * percentage changes.
 */
package com.my.jingtanyun.utils.okgo;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.model.Response;
import com.maning.mndialoglibrary.MProgressBarDialog;

import java.io.File;
import java.io.IOException;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

/**
 * 文件上传：multipart提交，上传时显示进度框
 */
public class UploadFileWithDialog<R, T> extends OkClient.EntityCallBack<R, T> {

    /**
     * Every file part is sent as generic binary, whatever its real type.
     */
    private static final MediaType FILE = MediaType.parse("application/octet-stream");

    private MProgressBarDialog uploadDialog;

    public UploadFileWithDialog(Context context, Class<T> clazz) {
        super(context, clazz);
    }

    public void upload(String url, String fileKey, List<File> files) {
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (File file : files) {
            // All files share the form field name fileKey and keep their own file names.
            builder.addFormDataPart(fileKey, file.getName(), RequestBody.create(FILE, file));
        }
        // The dialog must exist before the request starts, because both progress updates and
        // dismissal use this field.
        uploadDialog = new MProgressBarDialog.Builder(context).setStyle(0).setAnimationID(0).build();
        uploadDialog.showProgress(0, "正在上传：0%", false);
        // Passing this makes OkClient deliver the response to the overrides below.
        OkClient.getInstance().execute(new Request.Builder().url(url).post(new ProgressBody(builder.build())), this);
    }

    @Override
    public void onSuccess(Response<R> response) {
        super.onSuccess(response);
        // super runs first, so the subclass's handling of the result happens before the dialog
        // closes.
        uploadDialog.dismiss();
    }

    @Override
    public void onError(Response<R> response) {
        super.onError(response);
        uploadDialog.dismiss();
    }

    /**
     * 写出请求体时按已写字节数更新进度框
     */
    private class ProgressBody extends RequestBody {

        private final RequestBody body;
        private final Handler handler = new Handler(Looper.getMainLooper());

        ProgressBody(RequestBody body) {
            this.body = body;
        }

        @Override
        public MediaType contentType() {
            return body.contentType();
        }

        @Override
        public long contentLength() throws IOException {
            return body.contentLength();
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            // The multipart length is known in advance here because every part is a file of fixed
            // size.
            final long total = contentLength();
            BufferedSink counting = Okio.buffer(new ForwardingSink(sink) {
                long written;
                // Starts at 0, so the first update is posted only once 1% has been written.
                int shown;

                @Override
                public void write(Buffer source, long byteCount) throws IOException {
                    super.write(source, byteCount);
                    written += byteCount;
                    // Example: with total 2000 and 1000 bytes written, progress is 50. Integer
                    // division rounds down.
                    final int progress = (int) (written * 100 / total);
                    // Posting only on change sends at most about 100 updates to the main thread,
                    // however many write chunks arrive.
                    if (progress != shown) {
                        shown = progress;
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                uploadDialog.showProgress(progress, "正在上传：" + progress + "%", false);
                            }
                        });
                    }
                }
            });
            body.writeTo(counting);
            // The buffered wrapper keeps bytes until flushed; without this the last part of the
            // body would never reach the real sink.
            counting.flush();
        }
    }
}
