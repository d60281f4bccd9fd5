package com.belnelin.bqg.activity.task;

import com.belnelin.bqg.activity.ScreenActivity;

/**
 * Passes the title 一元提现 to ScreenActivity and adds nothing else.
 */
public class OneCashActivity extends ScreenActivity {
    public OneCashActivity() {
        super("一元提现");
    }
}
