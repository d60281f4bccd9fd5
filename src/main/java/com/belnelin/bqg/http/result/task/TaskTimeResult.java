/*
 * Response type whose Data holds an int status and an int remainderSec, beside BaseResult's shared
 * fields.
 */
package com.belnelin.bqg.http.result.task;

import com.belnelin.bqg.http.result.BaseResult;
import java.io.Serializable;

public class TaskTimeResult extends BaseResult {
    public Data data;

    public static class Data implements Serializable {
        public int status;
        public int remainderSec;
    }
}
