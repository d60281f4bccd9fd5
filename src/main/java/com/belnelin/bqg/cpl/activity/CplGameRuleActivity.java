/*
 * Screen titled 规则 that adds nothing beyond ScreenActivity.
 */
package com.belnelin.bqg.cpl.activity;

import com.belnelin.bqg.activity.ScreenActivity;

public class CplGameRuleActivity extends ScreenActivity {
    public CplGameRuleActivity() {
        super("规则");
    }
}
