/*
 * Result whose SexListEntity data ActionGuard.fetchSexList passes on when isSuccess holds.
 */
package com.belnelin.bqg.http.result;

import com.belnelin.bqg.entity.SexListEntity;

public class SexListResult extends BaseResult {
    public SexListEntity data;
}
