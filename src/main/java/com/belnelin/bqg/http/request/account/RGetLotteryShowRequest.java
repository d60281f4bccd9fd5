/*
 * Field-less request that ActionGuard.requestLottery passes to ConfigManager.fetch.
 */
package com.belnelin.bqg.http.request.account;

import com.belnelin.bqg.http.request.BaseRequest;

public class RGetLotteryShowRequest extends BaseRequest {
}
