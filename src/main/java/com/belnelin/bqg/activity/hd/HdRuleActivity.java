/*
 * Passes the title 活动规则 to ScreenActivity; all behaviour comes from that superclass.
 */
package com.belnelin.bqg.activity.hd;

import com.belnelin.bqg.activity.ScreenActivity;

public class HdRuleActivity extends ScreenActivity {
    public HdRuleActivity() {
        super("活动规则");
    }
}
