/*
 * Response type carrying one NewTreasureBoxIsShowEntity, whose single field is the isShow flag.
 */
package com.belnelin.bqg.http.result.treasure;

import com.belnelin.bqg.http.result.BaseResult;
import com.belnelin.bqg.newtreasurebox.bean.NewTreasureBoxIsShowEntity;

public class TreasureBoxShowResult extends BaseResult {
    public NewTreasureBoxIsShowEntity data;
}
