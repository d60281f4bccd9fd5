/*
 * Exit confirmation whose confirm finishes the host activity before the callback's onConfirm runs,
 * since TextDialog.onClick calls onOk first.
 */
package com.belnelin.bqg.activity.dialog;

import android.app.Activity;

import com.belnelin.bqg.activity.listener.DialogCallback;

/** 退出小游戏 */
public class FinishDialog extends TextDialog {
    public FinishDialog(Activity activity, int gravity, DialogCallback callback) {
        super(activity, gravity, callback);
        set("退出游戏", "确定要退出游戏吗？", "退出", "继续玩");
    }

    @Override
    protected void onOk() {
        activity.finish();
    }
}
