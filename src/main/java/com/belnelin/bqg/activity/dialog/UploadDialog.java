/*
 * Builds a TextDialog from the activity, gravity and callback, then calls the inherited set with
 * "截图上传" and three nulls.
 */
package com.belnelin.bqg.activity.dialog;

import android.app.Activity;

import com.belnelin.bqg.activity.listener.DialogCallback;

public class UploadDialog extends TextDialog {
    public UploadDialog(Activity activity, int gravity, DialogCallback callback) {
        super(activity, gravity, callback);
        set("截图上传", null, null, null);
    }
}
