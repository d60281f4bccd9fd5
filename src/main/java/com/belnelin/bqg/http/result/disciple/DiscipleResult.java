/*
 * Result whose data is a List of DiscipleEntity items, not a single entity.
 */
package com.belnelin.bqg.http.result.disciple;

import com.belnelin.bqg.entity.disciple.DiscipleEntity;
import com.belnelin.bqg.http.result.BaseResult;
import java.util.List;

public class DiscipleResult extends BaseResult {
    public List<DiscipleEntity> data;
}
