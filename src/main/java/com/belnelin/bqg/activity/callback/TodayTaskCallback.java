/*
 * Single-method callback that is handed the day's TaskTopTodayEntity through callbackData.
 */
package com.belnelin.bqg.activity.callback;

import com.belnelin.bqg.entity.task.TaskTopTodayEntity;

/** 今日任务, 取不到时为 null */
public interface TodayTaskCallback {
    void callbackData(TaskTopTodayEntity entity);
}
