package com.belnelin.bqg.activity.task;

import com.belnelin.bqg.activity.ScreenActivity;

/**
 * Passes the title 任务详情 to ScreenActivity and adds nothing else.
 */
public class DetailCpaAfterActivity extends ScreenActivity {
    public DetailCpaAfterActivity() {
        super("任务详情");
    }
}
