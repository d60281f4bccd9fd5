/*
 * Result that adds only an integer count, with no data field.
 */
package com.belnelin.bqg.http.result.account;

import com.belnelin.bqg.http.result.BaseResult;

public class HongbaoListResult extends BaseResult {
    public int count;
}
