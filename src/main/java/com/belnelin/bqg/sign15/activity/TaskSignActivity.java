/*
 * Screen with no behaviour of its own: it passes 签到, the same text CommenSignActivity uses, to
 * ScreenActivity.
 */
package com.belnelin.bqg.sign15.activity;

import com.belnelin.bqg.activity.ScreenActivity;

public class TaskSignActivity extends ScreenActivity {
    public TaskSignActivity() {
        super("签到");
    }
}
