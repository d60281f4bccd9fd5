package com.belnelin.bqg.activity.task;

import com.belnelin.bqg.activity.ScreenActivity;

/**
 * Passes the title 推荐任务 to ScreenActivity; all behaviour is inherited.
 */
public class TaskDialogActivity extends ScreenActivity {
    public TaskDialogActivity() {
        super("推荐任务");
    }
}
