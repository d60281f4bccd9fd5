/*
 * Result whose data is a List of TabHomeAllLookEntity items, not a single entity.
 */
package com.belnelin.bqg.http.result.home;

import com.belnelin.bqg.entity.home.TabHomeAllLookEntity;
import com.belnelin.bqg.http.result.BaseResult;
import java.util.List;

public class TabHomeAllLookResult extends BaseResult {
    public List<TabHomeAllLookEntity> data;
}
