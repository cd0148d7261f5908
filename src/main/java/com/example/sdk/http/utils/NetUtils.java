/*
 * Posts operation logs to the stats server with OkHttp and reports each result to an INetCallback
 * on the main thread. getNetAdapter hands out one shared NetAdapter, so its client, handler and
 * Gson serve every call. post sets the URL and calls onPrepare on the caller's thread, then parses
 * on OkHttp's thread. It posts onError or onSuc, then onEnd, through deliver, which drops all of
 * them when GeneraLifeObser reports the owner destroyed.
 */
package com.example.sdk.http.utils;

import android.os.Handler;
import android.os.Looper;

import com.example.sdk.bean.LogBean;
import com.example.sdk.utils.GeneraLifeObser;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 统计 SDK 的网络适配器：把日志 POST 到统计服务器，结果在主线程回调
 * （系统属性 smart.backend 设置时替换服务器的协议、主机和端口）
 */
public class NetUtils {

    public static final String BASE_URL = "https://stats.example/";
    public static final String ADD_USER_OPERATE_LOG = "api/log/addUserOperateLog";

    private static NetAdapter sNetAdapter;

    /**
     * Synchronized so that concurrent first calls still create only one adapter.
     */
    public static synchronized NetAdapter getNetAdapter() {
        if (sNetAdapter == null) {
            sNetAdapter = new NetAdapter();
        }
        return sNetAdapter;
    }

    public static class NetAdapter {

        private final OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .build();
        private final Handler mainHandler = new Handler(Looper.getMainLooper());
        private final Gson gson = new Gson();

        /**
         * Takes scheme, host and port from the smart.backend system property when it parses as an
         * HTTP URL, and keeps BASE_URL's path. When the property is unset or unparsable, parse
         * returns null and BASE_URL is used whole. A backend without an explicit port gets its
         * scheme's default port. Paths resolve against BASE_URL's trailing slash.
         */
        private static String url(String path) {
            HttpUrl base = HttpUrl.get(BASE_URL);
            HttpUrl backend = HttpUrl.parse(System.getProperty("smart.backend", ""));
            if (backend != null) {
                base = base.newBuilder().scheme(backend.scheme()).host(backend.host()).port(backend.port()).build();
            }
            return base.resolve(path).toString();
        }

        /**
         * 上报用户操作日志
         */
        public void addUserOperateLog(String owner, RequestBody body, AbsNetCallBack<LogBean> callback) {
            post(owner, ADD_USER_OPERATE_LOG, body, callback);
        }

        private <T> void post(final String owner, String path, RequestBody body, final INetCallback<T> callback) {
            String requestUrl = url(path);
            callback.setRequestUrl(requestUrl);
            callback.onPrepare();
            Request request = new Request.Builder().url(requestUrl).post(body).build();
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, final IOException e) {
                    deliver(owner, new Runnable() {
                        @Override
                        public void run() {
                            // An IOException without a message gets the fixed text; status -1
                            // marks a failure that has no HTTP response.
                            callback.onError(e, e.getMessage() == null ? "网络错误" : e.getMessage(), -1);
                            callback.onEnd();
                        }
                    });
                }

                @Override
                public void onResponse(Call call, Response response) {
                    final int code = response.code();
                    T parsed = null;
                    Exception error = null;
                    try {
                        // The body is read for every status, but only a 2xx body is parsed; a
                        // non-2xx response leaves parsed null and is reported by its code below.
                        String text = response.body() == null ? "" : response.body().string();
                        if (response.isSuccessful()) {
                            parsed = callback.getParseClass() != null ? gson.fromJson(text, callback.getParseClass())
                                    : gson.<T>fromJson(text, callback.getParseType());
                            parsed = callback.doInBackground(parsed);
                        }
                    } catch (Exception e) {
                        error = e;
                    } finally {
                        response.close();
                    }
                    final T result = parsed;
                    final Exception parseError = error;
                    deliver(owner, new Runnable() {
                        @Override
                        public void run() {
                            // A read or parse exception wins first, then any status outside
                            // 200..299 (e.g. 404 gives "HTTP 404"), and only then onSuc; onEnd
                            // follows in every case.
                            if (parseError != null) {
                                callback.onError(parseError, "数据解析失败", code);
                            } else if (code < 200 || code >= 300) {
                                callback.onError(null, "HTTP " + code, code);
                            } else {
                                callback.onSuc(result);
                            }
                            callback.onEnd();
                        }
                    });
                }
            });
        }

        private void deliver(String owner, Runnable runnable) {
            // The alive check runs when the response arrives on the network thread, not when the
            // runnable later runs; for a destroyed owner the runnable is dropped.
            if (GeneraLifeObser.isAlive(owner)) {
                mainHandler.post(runnable);
            }
        }
    }
}
