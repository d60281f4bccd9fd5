/*
 * Serializable holder of time, todayCount, count and a float reward; all fields default to zero.
 */
package com.belnelin.bqg.entity;

import java.io.Serializable;

public class AdVideoEntity implements Serializable {
    public int time;
    public int todayCount;
    public int count;
    public float reward;
}
