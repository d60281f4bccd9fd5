/*
 * Response type for the NewTreasureBoxEntity list. NewTreasureBoxActivity.load hands it to the
 * adapter only when success is set and data is not null.
 */
package com.belnelin.bqg.http.result.treasure;

import com.belnelin.bqg.http.result.BaseResult;
import com.belnelin.bqg.newtreasurebox.bean.NewTreasureBoxEntity;
import java.util.List;

public class TreasureBoxListResult extends BaseResult {
    public List<NewTreasureBoxEntity> data;
}
