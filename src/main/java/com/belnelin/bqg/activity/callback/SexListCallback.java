/*
 * Callback for loading a SexListEntity, with start, success, failure and finish hooks.
 */
package com.belnelin.bqg.activity.callback;

import com.belnelin.bqg.entity.SexListEntity;

public interface SexListCallback {
    void onStart();

    void onSuccess(SexListEntity data);

    void onFailure();

    void onFinish();
}
