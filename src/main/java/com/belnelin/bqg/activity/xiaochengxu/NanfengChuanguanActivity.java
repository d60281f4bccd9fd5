package com.belnelin.bqg.activity.xiaochengxu;

import com.belnelin.bqg.activity.ScreenActivity;

/**
 * Passes the title 闯关 to ScreenActivity and adds nothing else.
 */
public class NanfengChuanguanActivity extends ScreenActivity {
    public NanfengChuanguanActivity() {
        super("闯关");
    }
}
