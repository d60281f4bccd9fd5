/*
 * Builds a TextDialog from the activity, gravity and callback, then calls the inherited set with
 * "任务步骤" and three nulls.
 */
package com.belnelin.bqg.activity.dialog;

import android.app.Activity;

import com.belnelin.bqg.activity.listener.DialogCallback;

public class StepDialog extends TextDialog {
    public StepDialog(Activity activity, int gravity, DialogCallback callback) {
        super(activity, gravity, callback);
        set("任务步骤", null, null, null);
    }
}
