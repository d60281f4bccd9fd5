/*
 * Result carrying one TodayAndAllEntity as its data field.
 */
package com.belnelin.bqg.http.result.account;

import com.belnelin.bqg.entity.fina.TodayAndAllEntity;
import com.belnelin.bqg.http.result.BaseResult;

public class TodayAndAllResult extends BaseResult {
    public TodayAndAllEntity data;
}
