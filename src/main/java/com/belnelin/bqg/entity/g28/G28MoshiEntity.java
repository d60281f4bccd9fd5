/*
 * Holds a named model with sumIn, winTo, lossTo and a dous array, and renders dous as one
 * comma-separated string.
 */
package com.belnelin.bqg.entity.g28;

import java.io.Serializable;

public class G28MoshiEntity implements Serializable {
    public int id;
    public String modelName;
    public long sumIn;
    public int winTo;
    public int lossTo;
    public long[] dous;

    // 0-27 各号投注数, 逗号分隔
    public String get28NStr() {
        StringBuilder sb = new StringBuilder();
        // A null dous yields an empty string; for dous {5, 0, 12} the result is "5,0,12".
        for (int i = 0; dous != null && i < dous.length; i++) sb.append(i > 0 ? "," : "").append(dous[i]);
        return sb.toString();
    }
}
