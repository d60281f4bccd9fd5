/*
 * Holds today's and overall income as floats.
 */
package com.belnelin.bqg.entity.fina;

import java.io.Serializable;

public class TodayAndAllEntity implements Serializable {
    public float todayIncome;
    public float allIncome;
}
