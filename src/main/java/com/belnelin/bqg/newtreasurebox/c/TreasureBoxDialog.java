/*
 * Centred TextDialog preset with the lucky-bag title, message and two button texts. What each
 * button does is left to the DialogCallback passed in.
 */
package com.belnelin.bqg.newtreasurebox.c;

import android.app.Activity;
import android.view.Gravity;

import com.belnelin.bqg.activity.dialog.TextDialog;
import com.belnelin.bqg.activity.listener.DialogCallback;

/** 新手礼包; the caller opens the treasure boxes on confirm */
public class TreasureBoxDialog extends TextDialog {
    public TreasureBoxDialog(Activity activity, DialogCallback callback) {
        super(activity, Gravity.CENTER, callback);
        set("新人福袋", "新人专属福袋已送达，完成任务即可开启", "立即领取", "关闭");
    }
}
