package com.belnelin.bqg.activity.xiaochengxu;

import com.belnelin.bqg.activity.ScreenActivity;

/**
 * Passes the title 限时赛 to ScreenActivity; everything else is inherited.
 */
public class NanfengTimeActivity extends ScreenActivity {
    public NanfengTimeActivity() {
        super("限时赛");
    }
}
