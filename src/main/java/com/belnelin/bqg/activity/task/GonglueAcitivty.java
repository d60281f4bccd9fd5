package com.belnelin.bqg.activity.task;

import com.belnelin.bqg.activity.ScreenActivity;

/**
 * Passes the title 攻略 to ScreenActivity; all behaviour is inherited.
 */
public class GonglueAcitivty extends ScreenActivity {
    public GonglueAcitivty() {
        super("攻略");
    }
}
