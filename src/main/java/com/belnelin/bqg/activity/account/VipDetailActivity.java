/*
 * Plain screen whose default title, used without a key_title extra, is 会员详情.
 */
package com.belnelin.bqg.activity.account;

import com.belnelin.bqg.activity.ScreenActivity;

public class VipDetailActivity extends ScreenActivity {
    public VipDetailActivity() {
        super("会员详情");
    }
}
