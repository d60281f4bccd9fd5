/*
 * Sends every request from a three-thread pool as a JSON POST, with the user and device ids as
 * headers, and parses an HTTP 200 body into the callback's result class. Each callback is
 * registered in PENDING before the work starts. The main-thread delivery removes it first, so a
 * cancel that runs earlier means no further callback fires. A callback sees onStart on the
 * caller's thread, then onSuccess or onFailure, then onFinish, all three on the main thread.
 */
package com.belnelin.bqg.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.belnelin.bqg.R;
import com.belnelin.bqg.YdApplication;
import com.belnelin.bqg.entity.my.UserEntity;
import com.belnelin.bqg.http.HttpCallback;
import com.belnelin.bqg.http.request.BaseRequest;
import com.belnelin.bqg.http.result.BaseResult;
import com.yame.comm_dealer.util.LogUtil;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 请求服务器: POST 请求的 JSON 到 server_url + 请求类名, 结果在主线程回调
 */
public class HttpHelper {
    /**
     * Daemon threads never keep the process alive for pending requests. At most three requests run
     * at once; the rest wait in the queue.
     */
    private static final ExecutorService POOL = Executors.newFixedThreadPool(3, r -> {
        Thread t = new Thread(r, "http");
        t.setDaemon(true);
        return t;
    });
    /**
     * Synchronized because send, the delivery code and cancel all change it. A callback's presence
     * here means its answer is still wanted.
     */
    private static final List<HttpCallback> PENDING = Collections.synchronizedList(new ArrayList<>());

    public static void send(BaseRequest request, HttpCallback callback) {
        YdApplication app = YdApplication.getInstance();
        // The callback's context supplies the server_url string when it has one; otherwise the
        // application does.
        Context context = callback.getCallbackContext() != null ? callback.getCallbackContext() : app;
        // A RGetTaskTopRequest, for example, is posted to server_url + "RGetTaskTopRequest", so
        // renaming a request class changes its address.
        String url = context.getString(R.string.server_url) + request.getClass().getSimpleName();
        // The body is serialized now, on the caller's thread, so changes to the request after send
        // do not affect what is posted.
        byte[] body = JSON.toJSONString(request).getBytes(StandardCharsets.UTF_8);
        // The ids are also read now. With no signed-in user, the userId header is empty.
        UserEntity user = app.getUserEntity();
        String userId = user == null ? "" : String.valueOf(user.userId);
        String deviceId = app.getDeviceIdString();
        // Registered before onStart and before queuing, so the delivery check below finds it
        // unless cancel ran in between.
        PENDING.add(callback);
        callback.onStart();
        POOL.execute(() -> {
            BaseResult result = null;
            try {
                HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                conn.setConnectTimeout(10000);
                conn.setReadTimeout(20000);
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                conn.setRequestProperty("userId", userId);
                conn.setRequestProperty("deviceId", deviceId == null ? "" : deviceId);
                try (OutputStream out = conn.getOutputStream()) {
                    out.write(body);
                }
                // Any status other than 200 leaves result null and leads to onFailure. A body that
                // fastjson cannot parse does the same, through the catch block.
                if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    try (InputStream in = conn.getInputStream()) {
                        result = JSON.parseObject(in, StandardCharsets.UTF_8, callback.getResultClass());
                    }
                }
                conn.disconnect();
            } catch (Exception e) {
                LogUtil.log("HttpHelper", url + " " + e);
            }
            // Copied into an effectively final local so the lambda can capture it.
            BaseResult r = result;
            new Handler(Looper.getMainLooper()).post(() -> {
                if (!PENDING.remove(callback)) return; // 已 cancel
                // A parsed result goes to onSuccess even when its success flag is false; callers
                // check isSuccess themselves.
                if (r != null) callback.onSuccess(r);
                else callback.onFailure();
                callback.onFinish();
            });
        });
    }

    /** 丢弃该 context 未完成请求的回调 */
    public static void cancel(Context context) {
        // Callbacks are matched by the identity of their context, so only those created with this
        // exact context are dropped.
        PENDING.removeIf(cb -> cb.getCallbackContext() == context);
    }
}
