/*
 * Serializable holder for a single content string.
 */
package com.belnelin.bqg.entity;

import java.io.Serializable;

public class HomeTopEntity implements Serializable {
    public String content;
}
