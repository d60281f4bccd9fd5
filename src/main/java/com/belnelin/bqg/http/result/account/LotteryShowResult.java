/*
 * Result whose data ActionGuard.requestLottery hands to its caller, or null when missing.
 */
package com.belnelin.bqg.http.result.account;

import com.belnelin.bqg.entity.NewLotteryShowEntity;
import com.belnelin.bqg.http.result.BaseResult;

public class LotteryShowResult extends BaseResult {
    public NewLotteryShowEntity data;
}
