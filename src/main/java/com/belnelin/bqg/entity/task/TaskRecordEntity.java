/*
 * Holds a title with its float reward.
 */
package com.belnelin.bqg.entity.task;

import java.io.Serializable;

public class TaskRecordEntity implements Serializable {
    public String title;
    public float reward;
}
