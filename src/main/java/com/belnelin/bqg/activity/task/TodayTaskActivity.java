package com.belnelin.bqg.activity.task;

import com.belnelin.bqg.activity.TaskScreenActivity;

/**
 * Passes the title 今日任务 to TaskScreenActivity; everything else is inherited.
 */
public class TodayTaskActivity extends TaskScreenActivity {
    public TodayTaskActivity() {
        super("今日任务");
    }
}
