/*
 * A centred two-button TextDialog whose confirm button opens today's task page, replacing the base
 * onOk behaviour.
 */
package com.belnelin.bqg.f;

import android.app.Activity;
import android.view.Gravity;

import com.belnelin.bqg.activity.dialog.TextDialog;
import com.belnelin.bqg.activity.listener.DialogCallback;
import com.belnelin.bqg.manager.ActivityRouter;

/** 今日任务: confirm opens today's task page */
public class TaskTodayDialog extends TextDialog {
    public TaskTodayDialog(Activity activity, DialogCallback callback) {
        super(activity, Gravity.CENTER, callback);
        set("今日任务", "今日任务还没完成，完成即可领取奖励", "去完成", "关闭");
    }

    @Override
    protected void onOk() {
        // Passes 0 as the second argument; super.onOk is not called, so only this routing runs.
        ActivityRouter.openTodayTask(activity, 0);
    }
}
