package com.belnelin.bqg.activity.sign;

import com.belnelin.bqg.activity.ScreenActivity;

/**
 * Passes the title 七日签到 to ScreenActivity and adds nothing else.
 */
public class SignSevenDayActivity extends ScreenActivity {
    public SignSevenDayActivity() {
        super("七日签到");
    }
}
