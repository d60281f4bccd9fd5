package com.belnelin.bqg.activity.task;

import com.belnelin.bqg.activity.ScreenActivity;

/**
 * Passes the title 任务墙 to ScreenActivity and adds nothing else.
 */
public class WallActivity extends ScreenActivity {
    public WallActivity() {
        super("任务墙");
    }
}
