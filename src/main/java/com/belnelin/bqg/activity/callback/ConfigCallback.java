/*
 * Callback for a configuration load: the data string on success, otherwise onError.
 */
package com.belnelin.bqg.activity.callback;

public interface ConfigCallback {
    void onSuccess(String data);

    void onError();
}
