/*
 * Response type carrying one UpdateEntity under data, beside BaseResult's shared fields.
 */
package com.belnelin.bqg.http.result.my;

import com.belnelin.bqg.entity.my.UpdateEntity;
import com.belnelin.bqg.http.result.BaseResult;

public class UpdateResult extends BaseResult {
    public UpdateEntity data;
}
