/*
 * Result whose data is a List of TabHomeDoingListEntity items, not a single entity.
 */
package com.belnelin.bqg.http.result.home;

import com.belnelin.bqg.entity.home.TabHomeDoingListEntity;
import com.belnelin.bqg.http.result.BaseResult;
import java.util.List;

public class TabHomeDoingResult extends BaseResult {
    public List<TabHomeDoingListEntity> data;
}
