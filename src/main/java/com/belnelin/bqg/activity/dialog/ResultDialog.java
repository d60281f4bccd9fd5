/*
 * Builds a TextDialog from the activity, gravity and callback, then calls the inherited set with
 * "任务结果" and three nulls.
 */
package com.belnelin.bqg.activity.dialog;

import android.app.Activity;

import com.belnelin.bqg.activity.listener.DialogCallback;

public class ResultDialog extends TextDialog {
    public ResultDialog(Activity activity, int gravity, DialogCallback callback) {
        super(activity, gravity, callback);
        set("任务结果", null, null, null);
    }
}
