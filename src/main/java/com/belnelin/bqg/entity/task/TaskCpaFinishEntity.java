/*
 * Holds a stepId and a todayTaskDone count.
 */
package com.belnelin.bqg.entity.task;

import java.io.Serializable;

public class TaskCpaFinishEntity implements Serializable {
    public int stepId;
    public int todayTaskDone;
}
