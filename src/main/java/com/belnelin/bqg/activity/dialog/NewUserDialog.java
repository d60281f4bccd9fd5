/*
 * Builds a TextDialog from the activity, gravity and callback, then calls the inherited set with
 * "新人福利" and three nulls.
 */
package com.belnelin.bqg.activity.dialog;

import android.app.Activity;

import com.belnelin.bqg.activity.listener.DialogCallback;

public class NewUserDialog extends TextDialog {
    public NewUserDialog(Activity activity, int gravity, DialogCallback callback) {
        super(activity, gravity, callback);
        set("新人福利", null, null, null);
    }
}
