/*
 * Plain screen whose default title, used without a key_title extra, is 提现.
 */
package com.belnelin.bqg.activity.account;

import com.belnelin.bqg.activity.ScreenActivity;

public class CashActivity extends ScreenActivity {
    public CashActivity() {
        super("提现");
    }
}
