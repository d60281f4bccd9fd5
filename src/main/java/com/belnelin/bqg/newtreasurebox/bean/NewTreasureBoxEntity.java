/*
 * One lucky-bag row from the server. id is used for the open request, sort selects the local video
 * counter, and videoNum and gameNum set the video and game targets.
 */
package com.belnelin.bqg.newtreasurebox.bean;

import java.io.Serializable;

public class NewTreasureBoxEntity implements Serializable {
    public int id;
    public int sort;
    public String rewardRange;
    public int status;
    public int videoNum;
    public int gameNum;
    public int gameNumDone;
}
