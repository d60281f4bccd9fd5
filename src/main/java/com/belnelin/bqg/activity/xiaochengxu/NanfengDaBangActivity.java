package com.belnelin.bqg.activity.xiaochengxu;

import com.belnelin.bqg.activity.ScreenActivity;

/**
 * Passes the title 打榜 to ScreenActivity; all behaviour is inherited.
 */
public class NanfengDaBangActivity extends ScreenActivity {
    public NanfengDaBangActivity() {
        super("打榜");
    }
}
