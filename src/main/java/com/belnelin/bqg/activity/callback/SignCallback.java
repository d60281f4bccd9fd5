/*
 * Single-method callback that receives the loaded CommenSignEntity when it arrives.
 */
package com.belnelin.bqg.activity.callback;

import com.belnelin.bqg.entity.sign.CommenSignEntity;

/** 签到列表, 取不到时为 null */
public interface SignCallback {
    void onSignLoaded(CommenSignEntity sign);
}
