/*
 * Response type carrying one CommenSignEntity. ConfigManager.loadCommenSign passes that data, or
 * null on failure, to its SignCallback.
 */
package com.belnelin.bqg.http.result.sign;

import com.belnelin.bqg.entity.sign.CommenSignEntity;
import com.belnelin.bqg.http.result.BaseResult;

public class CommenSignResult extends BaseResult {
    public CommenSignEntity data;
}
