/*
 * Screen titled 游戏任务; all its behavior comes from ScreenActivity.
 */
package com.belnelin.bqg.cpl.activity;

import com.belnelin.bqg.activity.ScreenActivity;

public class CplGameActivity extends ScreenActivity {
    public CplGameActivity() {
        super("游戏任务");
    }
}
