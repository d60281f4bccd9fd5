/*
 * Data holder with a single isShow flag, carried by TreasureBoxShowResult.
 */
package com.belnelin.bqg.newtreasurebox.bean;

import java.io.Serializable;

public class NewTreasureBoxIsShowEntity implements Serializable {
    public boolean isShow;
}
