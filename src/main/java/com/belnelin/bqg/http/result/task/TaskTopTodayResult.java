/*
 * Response type carrying one TaskTopTodayEntity. ConfigManager.getTodayTask passes its data, or
 * null on failure, to the callback.
 */
package com.belnelin.bqg.http.result.task;

import com.belnelin.bqg.entity.task.TaskTopTodayEntity;
import com.belnelin.bqg.http.result.BaseResult;

public class TaskTopTodayResult extends BaseResult {
    public TaskTopTodayEntity data;
}
