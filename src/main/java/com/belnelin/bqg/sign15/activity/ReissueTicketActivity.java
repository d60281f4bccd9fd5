/*
 * Screen with no behaviour of its own: it passes the text 补签卡 to ScreenActivity's constructor.
 */
package com.belnelin.bqg.sign15.activity;

import com.belnelin.bqg.activity.ScreenActivity;

public class ReissueTicketActivity extends ScreenActivity {
    public ReissueTicketActivity() {
        super("补签卡");
    }
}
