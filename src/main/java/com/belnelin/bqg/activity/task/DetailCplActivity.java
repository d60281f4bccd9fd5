package com.belnelin.bqg.activity.task;

import com.belnelin.bqg.activity.ScreenActivity;

/**
 * Passes the title 游戏任务 to ScreenActivity and adds nothing else.
 */
public class DetailCplActivity extends ScreenActivity {
    public DetailCplActivity() {
        super("游戏任务");
    }
}
