/*
 * Result carrying one G28AutoEntity in its data field.
 */
package com.belnelin.bqg.http.result.g28;

import com.belnelin.bqg.entity.g28.G28AutoEntity;
import com.belnelin.bqg.http.result.BaseResult;

public class G28AutoResult extends BaseResult {
    public G28AutoEntity data;
}
