/*
 * Request carrying stepId and taskType integers, in that constructor order, stored without checks.
 */
package com.belnelin.bqg.http.request.task;

import com.belnelin.bqg.http.request.BaseRequest;

public class RGetTaskTimeRequest extends BaseRequest {
    public int stepId;
    public int taskType;

    public RGetTaskTimeRequest(int stepId, int taskType) {
        this.stepId = stepId;
        this.taskType = taskType;
    }
}
