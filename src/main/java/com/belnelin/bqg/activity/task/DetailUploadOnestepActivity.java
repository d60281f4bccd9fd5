package com.belnelin.bqg.activity.task;

import com.belnelin.bqg.activity.ScreenActivity;

/**
 * Passes the title 上传任务 to ScreenActivity; everything else is inherited.
 */
public class DetailUploadOnestepActivity extends ScreenActivity {
    public DetailUploadOnestepActivity() {
        super("上传任务");
    }
}
