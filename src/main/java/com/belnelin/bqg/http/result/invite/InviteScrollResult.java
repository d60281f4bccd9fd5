/*
 * Response type holding a list of InvitePollEntity items under data, beside BaseResult's shared
 * fields.
 */
package com.belnelin.bqg.http.result.invite;

import com.belnelin.bqg.entity.invite.InvitePollEntity;
import com.belnelin.bqg.http.result.BaseResult;
import java.util.List;

public class InviteScrollResult extends BaseResult {
    public List<InvitePollEntity> data;
}
