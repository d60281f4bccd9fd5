/*
 * Holds num, a float rate, oldDou as a string and addDou as a long.
 */
package com.belnelin.bqg.entity.g28;

import java.io.Serializable;

public class G28BetNumEntity implements Serializable {
    public int num;
    public float rate;
    public String oldDou;
    public long addDou;
}
