/*
 * Result whose data is a List of InviteEntity items.
 */
package com.belnelin.bqg.http.result.home;

import com.belnelin.bqg.entity.invite.InviteEntity;
import com.belnelin.bqg.http.result.BaseResult;
import java.util.List;

public class InviteResult extends BaseResult {
    public List<InviteEntity> data;
}
