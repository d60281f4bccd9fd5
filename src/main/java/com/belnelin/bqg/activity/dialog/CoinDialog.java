/*
 * Message dialog titled 金币 with an empty message and TextDialog's default button labels.
 */
package com.belnelin.bqg.activity.dialog;

import android.app.Activity;

import com.belnelin.bqg.activity.listener.DialogCallback;

public class CoinDialog extends TextDialog {
    public CoinDialog(Activity activity, int gravity, DialogCallback callback) {
        super(activity, gravity, callback);
        set("金币", null, null, null);
    }
}
