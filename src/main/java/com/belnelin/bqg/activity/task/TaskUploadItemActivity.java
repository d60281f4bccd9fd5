package com.belnelin.bqg.activity.task;

import com.belnelin.bqg.activity.ScreenActivity;

/**
 * Passes the title 上传任务 to ScreenActivity and adds nothing else.
 */
public class TaskUploadItemActivity extends ScreenActivity {
    public TaskUploadItemActivity() {
        super("上传任务");
    }
}
