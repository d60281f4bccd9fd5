package com.belnelin.bqg.activity.xiaochengxu;

import com.belnelin.bqg.activity.ScreenActivity;

/**
 * Passes the title 广告 to ScreenActivity; everything else is inherited.
 */
public class AdActivity extends ScreenActivity {
    public AdActivity() {
        super("广告");
    }
}
