/*
 * Plain screen whose default title, used without a key_title extra, is 抽奖.
 */
package com.belnelin.bqg.activity.account;

import com.belnelin.bqg.activity.ScreenActivity;

public class LotteryActivity extends ScreenActivity {
    public LotteryActivity() {
        super("抽奖");
    }
}
