/*
 * Request carrying a sessionKey, a taskType and three floats x, y and z, all copied from the
 * constructor in that order without validation.
 */
package com.belnelin.bqg.http.request.task;

import com.belnelin.bqg.http.request.BaseRequest;

public class RTaskConfigRequest extends BaseRequest {
    public String sessionKey;
    public int taskType;
    public float x;
    public float y;
    public float z;

    public RTaskConfigRequest(String sessionKey, int taskType, float x, float y, float z) {
        this.sessionKey = sessionKey;
        this.taskType = taskType;
        this.x = x;
        this.y = y;
        this.z = z;
    }
}
