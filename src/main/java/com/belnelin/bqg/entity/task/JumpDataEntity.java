/*
 * Same shape as JumpEntity minus jumpData, plus indexPos; fields are public, and unset ones stay
 * zero, false or null.
 */
package com.belnelin.bqg.entity.task;

import java.io.Serializable;

public class JumpDataEntity implements Serializable {
    public String aimType;
    public String aim;
    public String title;
    public String statusBarColor;
    public boolean statusBarBool;
    public String param;
    public int adAimType;
    public int stepNum;
    public int dataType;
    public int sourceType;
    public String downUrl;
    public int apiChannel;
    public int dialogType;
    public int indexPos;
}
