/*
 * Message dialog titled 任务奖励 with an empty message and TextDialog's default button labels.
 */
package com.belnelin.bqg.activity.dialog;

import android.app.Activity;

import com.belnelin.bqg.activity.listener.DialogCallback;

public class CpaDialog extends TextDialog {
    public CpaDialog(Activity activity, int gravity, DialogCallback callback) {
        super(activity, gravity, callback);
        set("任务奖励", null, null, null);
    }
}
