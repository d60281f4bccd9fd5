/*
 * Fetches today's task from ConfigManager. When the task has a nonzero type, has no reward yet and
 * the activity is still live, it opens the default task dialog.
 */
package com.belnelin.bqg.helper;

import android.app.Activity;

import com.belnelin.bqg.activity.callback.TaskCallback;
import com.belnelin.bqg.manager.ActivityRouter;
import com.belnelin.bqg.manager.ConfigManager;

/** 今日任务: 还没领奖就打开任务弹窗, 并把任务交给回调 */
public class TaskHelper {
    private static final TaskHelper INSTANCE = new TaskHelper();

    public static TaskHelper getInstance() {
        return INSTANCE;
    }

    public void showTask(Activity activity, TaskCallback callback) {
        ConfigManager.getInstance().getTodayTask(activity, task -> {
            if (task != null && task.type != 0 && !task.getReward && !activity.isFinishing()) {
                ActivityRouter.openTaskDialogDefault(activity);
            }
            // The callback gets the task in every case, including null, after any dialog has been
            // opened.
            if (callback != null) callback.onTask(task);
        });
    }
}
