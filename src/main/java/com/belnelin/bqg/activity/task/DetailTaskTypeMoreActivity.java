package com.belnelin.bqg.activity.task;

import com.belnelin.bqg.activity.TaskScreenActivity;

/**
 * Passes the title 任务详情 to TaskScreenActivity and adds no behaviour of its own.
 */
public class DetailTaskTypeMoreActivity extends TaskScreenActivity {
    public DetailTaskTypeMoreActivity() {
        super("任务详情");
    }
}
