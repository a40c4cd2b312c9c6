/*
 * Sends HTTP requests through OkGo's OkHttp client with an optional token header. Gson parses a
 * successful body into the result type that the callback declares. Each outcome, success or
 * failure, is posted to the main thread, where it is dropped if the call has been cancelled.
 * Otherwise it goes to onSuccess when no exception occurred, and to onError when one did. post
 * builds the request and execute does the rest; UploadFileWithDialog calls execute directly with
 * its own body.
 */
package com.my.jingtanyun.utils.okgo;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.my.jingtanyun.MyApplication;

import java.io.IOException;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

/**
 * 网络请求：以JSON提交参数，解析服务器返回的Result/ListResult，并在主线程回调
 */
public class OkClient {

    private static final String TAG = "OkClient";
    /**
     * The body of every post request is sent as UTF-8 JSON.
     */
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    private static OkClient instance;
    // Transient fields (e.g. HoleSiteRecord.director) are not stored locally but do come from the server.
    private final Gson gson = new GsonBuilder().excludeFieldsWithModifiers(Modifier.STATIC).create();

    public static synchronized OkClient getInstance() {
        if (instance == null) {
            instance = new OkClient();
        }
        return instance;
    }

    public <R, T> void post(String url, JSONObject params, EntityCallBack<R, T> callBack) {
        // fastjson serializes the parameters; params must not be null.
        execute(new Request.Builder().url(url).post(RequestBody.create(JSON, params.toJSONString())), callBack);
    }

    /**
     * 以回调的context为tag发送请求（页面销毁时取消），登录后带上token头
     */
    <R, T> void execute(Request.Builder builder, final EntityCallBack<R, T> callBack) {
        // With no token the request goes out without the header.
        String token = MyApplication.getInstance().getTokenId();
        if (token != null) {
            builder.header("token", token);
        }
        final Call call = OkGo.getInstance().newCall(builder.tag(callBack.context).build());
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                // A network failure has no HTTP status, so code 0 marks it.
                deliver(call, callBack, new Response<R>(null, 0, e));
            }

            @Override
            public void onResponse(Call c, okhttp3.Response raw) {
                Response<R> response;
                try (ResponseBody body = raw.body()) {
                    // A status outside 2xx becomes an IOException so it reaches onError with its
                    // code, not a parse attempt on an error page.
                    if (!raw.isSuccessful()) {
                        throw new IOException("HTTP " + raw.code() + " " + raw.message());
                    }
                    // The target type comes from the callback, for example Result<User>, so Gson
                    // fills the generic data field with the right class.
                    R result = gson.fromJson(body.charStream(), callBack.resultType());
                    response = new Response<>(result, raw.code(), null);
                } catch (IOException | RuntimeException e) {
                    // A body that is not valid JSON for the type also ends in onError, keeping the
                    // HTTP code.
                    response = new Response<>(null, raw.code(), e);
                }
                deliver(call, callBack, response);
            }
        });
    }

    private <R> void deliver(final Call call, final EntityCallBack<R, ?> callBack, final Response<R> response) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // The check runs on the main thread when the post executes, so a call cancelled
                // after finishing but before delivery is still dropped.
                if (call.isCanceled()) {
                    return;
                }
                if (response.getException() == null) {
                    callBack.onSuccess(response);
                } else {
                    callBack.onError(response);
                }
            }
        });
    }

    /**
     * 请求回调：R为子类声明的Result/ListResult，T为其中数据的类型
     */
    public static abstract class EntityCallBack<R, T> {

        /**
         * Serves both as the request tag in execute and as the Context for UploadFileWithDialog's
         * dialog.
         */
        final Context context;
        private final Class<T> clazz;

        public EntityCallBack(Context context, Class<T> clazz) {
            this.context = context;
            this.clazz = clazz;
        }

        public void onSuccess(Response<R> response) {
        }

        public void onError(Response<R> response) {
            Log.e(TAG, "request failed", response.getException());
        }

        Type resultType() {
            // Reads the first type argument of the immediate generic superclass, so the callback
            // must be a subclass, often anonymous, that names R as a concrete type.
            Type r = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
            Type raw = r instanceof ParameterizedType ? ((ParameterizedType) r).getRawType() : r;
            // Example: a subclass of EntityCallBack<ListResult<Item>, Item> built with Item.class
            // gives raw ListResult, and then ListResult<Item>.
            return TypeToken.getParameterized(raw, clazz).getType();
        }
    }
}
