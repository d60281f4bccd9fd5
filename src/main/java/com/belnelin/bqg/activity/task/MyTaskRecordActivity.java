package com.belnelin.bqg.activity.task;

import com.belnelin.bqg.activity.ScreenActivity;

/**
 * Passes the title 我的任务 to ScreenActivity and adds nothing else.
 */
public class MyTaskRecordActivity extends ScreenActivity {
    public MyTaskRecordActivity() {
        super("我的任务");
    }
}
