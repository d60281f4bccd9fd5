package com.belnelin.bqg.activity.xiaochengxu;

import com.belnelin.bqg.activity.ScreenActivity;

/**
 * Passes the title 小游戏 to ScreenActivity and adds nothing else.
 */
public class NanfengDetailActivity extends ScreenActivity {
    public NanfengDetailActivity() {
        super("小游戏");
    }
}
