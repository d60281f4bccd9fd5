/*
 * Screen with no behaviour of its own: it passes the text 签到 to ScreenActivity's constructor.
 */
package com.belnelin.bqg.sign15.activity;

import com.belnelin.bqg.activity.ScreenActivity;

public class CommenSignActivity extends ScreenActivity {
    public CommenSignActivity() {
        super("签到");
    }
}
