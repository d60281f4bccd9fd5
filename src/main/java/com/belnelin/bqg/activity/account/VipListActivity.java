/*
 * Plain screen whose default title, used without a key_title extra, is 会员.
 */
package com.belnelin.bqg.activity.account;

import com.belnelin.bqg.activity.ScreenActivity;

public class VipListActivity extends ScreenActivity {
    public VipListActivity() {
        super("会员");
    }
}
