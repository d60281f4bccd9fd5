/*
 * Result whose data is a List of HomeBangEntity items, not a single entity.
 */
package com.belnelin.bqg.http.result.home;

import com.belnelin.bqg.entity.home.HomeBangEntity;
import com.belnelin.bqg.http.result.BaseResult;
import java.util.List;

public class TabHomeBangResult extends BaseResult {
    public List<HomeBangEntity> data;
}
