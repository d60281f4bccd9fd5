package com.belnelin.bqg.activity.task;

import com.belnelin.bqg.activity.ScreenActivity;

/**
 * Passes the title 任务详情 to ScreenActivity; all behaviour is inherited.
 */
public class DetailCplAndCpaActivity extends ScreenActivity {
    public DetailCplAndCpaActivity() {
        super("任务详情");
    }
}
