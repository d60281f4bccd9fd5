/*
 * Result adding one AdVideoEntity data field to BaseResult's status fields.
 */
package com.belnelin.bqg.http.result;

import com.belnelin.bqg.entity.AdVideoEntity;

public class AdVideoResult extends BaseResult {
    public AdVideoEntity data;
}
