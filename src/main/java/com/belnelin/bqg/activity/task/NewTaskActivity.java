package com.belnelin.bqg.activity.task;

import com.belnelin.bqg.activity.ScreenActivity;

/**
 * Passes the title 新手任务 to ScreenActivity; everything else is inherited.
 */
public class NewTaskActivity extends ScreenActivity {
    public NewTaskActivity() {
        super("新手任务");
    }
}
