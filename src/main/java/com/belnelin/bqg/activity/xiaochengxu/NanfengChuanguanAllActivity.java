package com.belnelin.bqg.activity.xiaochengxu;

import com.belnelin.bqg.activity.ScreenActivity;

/**
 * Passes the title 闯关记录 to ScreenActivity and adds no behaviour of its own.
 */
public class NanfengChuanguanAllActivity extends ScreenActivity {
    public NanfengChuanguanAllActivity() {
        super("闯关记录");
    }
}
