/*
 * Serializable wrapper around a single int num.
 */
package com.belnelin.bqg.entity.g28;

import java.io.Serializable;

public class G28InputNumEntity implements Serializable {
    public int num;
}
