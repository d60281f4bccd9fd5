package com.belnelin.bqg.activity.task;

import com.belnelin.bqg.activity.TaskScreenActivity;

/**
 * Passes the title 任务详情 to TaskScreenActivity; all behaviour is inherited.
 */
public class DetailCpaActivity extends TaskScreenActivity {
    public DetailCpaActivity() {
        super("任务详情");
    }
}
