/*
 * Plain screen whose default title, used without a key_title extra, is 卡券.
 */
package com.belnelin.bqg.activity.cardticket;

import com.belnelin.bqg.activity.ScreenActivity;

public class CardTicketActivity extends ScreenActivity {
    public CardTicketActivity() {
        super("卡券");
    }
}
