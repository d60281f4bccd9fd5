/*
 * Callback reporting a result, or an error with code, message and tag.
 */
package com.belnelin.bqg.ad;

public interface TaskRewardCallback {
    void onResult(String msg, boolean success, Object obj);
    void onError(int code, String msg, String tag);
}
