/*
 * Invite prompt filled from the entity's title and content, so entity must be non-null. Confirm
 * opens the invite page through ActivityRouter and then tells the callback.
 */
package com.belnelin.bqg.activity.dialog;

import android.app.Activity;
import android.view.Gravity;

import com.belnelin.bqg.activity.listener.DialogCallback;
import com.belnelin.bqg.entity.invite.InviteEntity;
import com.belnelin.bqg.manager.ActivityRouter;

/** 首页邀请活动: confirm opens the invite page */
public class InviteDialog extends TextDialog {
    public InviteDialog(Activity activity, InviteEntity entity, DialogCallback callback) {
        super(activity, Gravity.CENTER, callback);
        set(entity.title, entity.content, "去邀请", "关闭");
    }

    @Override
    protected void onOk() {
        ActivityRouter.openInvite(activity);
    }
}
