/*
 * A centred TextDialog with a fixed title and button; its message text is filled in afterwards
 * through setMessage.
 */
package com.belnelin.bqg.f;

import android.app.Activity;
import android.view.Gravity;

import com.belnelin.bqg.activity.dialog.TextDialog;
import com.belnelin.bqg.activity.listener.DialogCallback;

public class MessageDialog extends TextDialog {
    public MessageDialog(Activity activity, DialogCallback callback) {
        super(activity, Gravity.CENTER, callback);
        set("提示", null, "知道了", "");
    }

    public void setMessage(String msg) {
        // Writes straight to tvMessage, replacing the null message passed to set in the
        // constructor.
        tvMessage.setText(msg);
    }
}
