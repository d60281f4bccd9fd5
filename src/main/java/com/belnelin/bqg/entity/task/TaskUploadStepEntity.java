/*
 * Holds a single float reward.
 */
package com.belnelin.bqg.entity.task;

import java.io.Serializable;

public class TaskUploadStepEntity implements Serializable {
    public float reward;
}
