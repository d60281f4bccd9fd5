package com.belnelin.bqg.activity.task;

import com.belnelin.bqg.activity.TaskScreenActivity;

/**
 * Passes the title 应用任务 to TaskScreenActivity and adds nothing else.
 */
public class DetailAsoTaskActivity extends TaskScreenActivity {
    public DetailAsoTaskActivity() {
        super("应用任务");
    }
}
