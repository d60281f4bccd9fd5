/*
 * Holds a time string, float sum and waitNum, a validNumAll count and viewType.
 */
package com.belnelin.bqg.entity.disciple;

import java.io.Serializable;

public class TotalRewardEntity implements Serializable {
    public String time;
    public float sum;
    public int validNumAll;
    public int viewType;
    public float waitNum;

    public TotalRewardEntity() {
    }

    /**
     * Assigns all five fields in the order given, with no checks.
     */
    public TotalRewardEntity(String time, float sum, int validNumAll, int viewType, float waitNum) {
        this.time = time;
        this.sum = sum;
        this.validNumAll = validNumAll;
        this.viewType = viewType;
        this.waitNum = waitNum;
    }
}
