/*
 * Holds a getReward flag and an int type; getReward is a field, not a method.
 */
package com.belnelin.bqg.entity.task;

import java.io.Serializable;

public class TaskTopTodayEntity implements Serializable {
    public boolean getReward;
    public int type;
}
