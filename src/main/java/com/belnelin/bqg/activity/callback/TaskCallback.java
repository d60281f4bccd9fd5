/*
 * Single-method callback that receives the day's TaskTopTodayEntity from TaskHelper.showTask.
 */
package com.belnelin.bqg.activity.callback;

import com.belnelin.bqg.entity.task.TaskTopTodayEntity;

/** TaskHelper.showTask 的结果: 今日任务, 取不到时为 null */
public interface TaskCallback {
    void onTask(TaskTopTodayEntity task);
}
