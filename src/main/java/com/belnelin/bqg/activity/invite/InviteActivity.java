/*
 * Passes the title 邀请好友 to ScreenActivity and adds nothing of its own.
 */
package com.belnelin.bqg.activity.invite;

import com.belnelin.bqg.activity.ScreenActivity;

public class InviteActivity extends ScreenActivity {
    public InviteActivity() {
        super("邀请好友");
    }
}
