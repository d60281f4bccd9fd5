/*
 * Base callback that holds the context and the result class the response is expected to parse
 * into. Its four lifecycle hooks do nothing unless a subclass overrides them.
 */
package com.belnelin.bqg.http;

import android.content.Context;

import com.belnelin.bqg.http.result.BaseResult;

/**
 * HttpHelper.send 的回调, 都在主线程; 子类按需覆盖
 */
public class HttpCallback {
    // private: 匿名子类里的 context 仍指外部类的字段
    private final Context context;
    /**
     * ActionGuard.fetchSexList casts results to this class, so it must match the type that
     * onSuccess expects.
     */
    private final Class<? extends BaseResult> resultClass;

    public HttpCallback(Context context, Class<? extends BaseResult> resultClass) {
        this.context = context;
        this.resultClass = resultClass;
    }

    public Context getCallbackContext() {
        return context;
    }

    public Class<? extends BaseResult> getResultClass() {
        return resultClass;
    }

    public void onStart() {
    }

    public void onSuccess(BaseResult result) {
    }

    public void onFailure() {
    }

    public void onFinish() {
    }
}
