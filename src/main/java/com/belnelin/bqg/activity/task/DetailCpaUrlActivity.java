package com.belnelin.bqg.activity.task;

import com.belnelin.bqg.activity.TaskScreenActivity;

/**
 * Passes the title 任务详情 to TaskScreenActivity; everything else is inherited.
 */
public class DetailCpaUrlActivity extends TaskScreenActivity {
    public DetailCpaUrlActivity() {
        super("任务详情");
    }
}
