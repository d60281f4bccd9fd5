package com.belnelin.bqg.activity.task;

import com.belnelin.bqg.activity.ScreenActivity;

/**
 * Passes the title 上传任务 to ScreenActivity and adds no behaviour of its own.
 */
public class DetailUploadManystepsActivity extends ScreenActivity {
    public DetailUploadManystepsActivity() {
        super("上传任务");
    }
}
