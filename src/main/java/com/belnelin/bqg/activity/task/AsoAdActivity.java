package com.belnelin.bqg.activity.task;

import com.belnelin.bqg.activity.ScreenActivity;

/**
 * Passes the title 应用任务 to ScreenActivity; everything else is inherited.
 */
public class AsoAdActivity extends ScreenActivity {
    public AsoAdActivity() {
        super("应用任务");
    }
}
