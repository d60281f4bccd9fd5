/*
 * Plain screen whose default title, used without a key_title extra, is 账户记录.
 */
package com.belnelin.bqg.activity.account;

import com.belnelin.bqg.activity.ScreenActivity;

public class AccountRecordActivity extends ScreenActivity {
    public AccountRecordActivity() {
        super("账户记录");
    }
}
