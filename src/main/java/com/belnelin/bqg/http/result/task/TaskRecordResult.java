/*
 * Response type for a list of TaskRecordEntity. ConfigManager.requestTaskAudit treats a null or
 * empty list as nothing new.
 */
package com.belnelin.bqg.http.result.task;

import com.belnelin.bqg.entity.task.TaskRecordEntity;
import com.belnelin.bqg.http.result.BaseResult;
import java.util.List;

public class TaskRecordResult extends BaseResult {
    public List<TaskRecordEntity> data;
}
