package com.belnelin.bqg.activity.my;

import com.belnelin.bqg.activity.ScreenActivity;

/**
 * Passes the title 红包 to ScreenActivity and adds no behaviour.
 */
public class DialogHongbaoActivity extends ScreenActivity {
    public DialogHongbaoActivity() {
        super("红包");
    }
}
