/*
 * Two-button TextDialog titled 绑定师傅; confirm does no work of its own beyond the callback's
 * onConfirm.
 */
package com.belnelin.bqg.activity.dialog;

import android.app.Activity;

import com.belnelin.bqg.activity.listener.DialogCallback;

/** 新人绑定师傅 */
public class BindDialog extends TextDialog {
    public BindDialog(Activity activity, int gravity, DialogCallback callback) {
        super(activity, gravity, callback);
        set("绑定师傅", "绑定邀请你的师傅，师徒一起领奖励", "去绑定", "以后再说");
    }
}
