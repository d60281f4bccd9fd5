/*
 * Result carrying one HomeTopEntity in its data field.
 */
package com.belnelin.bqg.http.result;

import com.belnelin.bqg.entity.HomeTopEntity;

public class TabHomeTopResult extends BaseResult {
    public HomeTopEntity data;
}
