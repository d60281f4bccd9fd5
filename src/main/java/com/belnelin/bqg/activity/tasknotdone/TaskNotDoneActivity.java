package com.belnelin.bqg.activity.tasknotdone;

import com.belnelin.bqg.activity.ScreenActivity;

/**
 * Passes the title 未完成任务 to ScreenActivity; all behaviour is inherited.
 */
public class TaskNotDoneActivity extends ScreenActivity {
    public TaskNotDoneActivity() {
        super("未完成任务");
    }
}
