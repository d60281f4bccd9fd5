/*
 * Callback that reports the outcome of a task audit check together with the task records.
 */
package com.belnelin.bqg.activity.b;

import com.belnelin.bqg.entity.task.TaskRecordEntity;

import java.util.List;

/** passed: 有审核通过的任务(records 为这些任务) */
public interface TaskAuditCallback {
    void onResult(boolean passed, List<TaskRecordEntity> records);
}
