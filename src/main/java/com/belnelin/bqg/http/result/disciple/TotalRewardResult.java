/*
 * Result whose data is a List of TotalRewardEntity items, not a single entity.
 */
package com.belnelin.bqg.http.result.disciple;

import com.belnelin.bqg.entity.disciple.TotalRewardEntity;
import com.belnelin.bqg.http.result.BaseResult;
import java.util.List;

public class TotalRewardResult extends BaseResult {
    public List<TotalRewardEntity> data;
}
