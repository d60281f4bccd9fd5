/*
 * A ScreenActivity whose only change is the fixed title passed to its constructor.
 */
package com.belnelin.bqg.xianwan;

import com.belnelin.bqg.activity.ScreenActivity;

public class TaskDetailXanWanActivity extends ScreenActivity {
    public TaskDetailXanWanActivity() {
        super("任务详情");
    }
}
