package com.belnelin.bqg.activity.my;

import com.belnelin.bqg.activity.ScreenActivity;

/**
 * Passes the title 隐私保护 to ScreenActivity; all behaviour is inherited.
 */
public class UserBaomiActivity extends ScreenActivity {
    public UserBaomiActivity() {
        super("隐私保护");
    }
}
