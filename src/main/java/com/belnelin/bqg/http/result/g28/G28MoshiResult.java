/*
 * Result whose data is a List of G28MoshiEntity items, not one item.
 */
package com.belnelin.bqg.http.result.g28;

import com.belnelin.bqg.entity.g28.G28MoshiEntity;
import com.belnelin.bqg.http.result.BaseResult;
import java.util.List;

public class G28MoshiResult extends BaseResult {
    public List<G28MoshiEntity> data;
}
