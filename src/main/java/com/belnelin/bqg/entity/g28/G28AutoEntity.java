/*
 * Holds status, beginMoshiId, qiNum and a douMin to douMax range as longs.
 */
package com.belnelin.bqg.entity.g28;

import java.io.Serializable;

public class G28AutoEntity implements Serializable {
    public int status;
    public int beginMoshiId;
    public int qiNum;
    public long douMin;
    public long douMax;
}
