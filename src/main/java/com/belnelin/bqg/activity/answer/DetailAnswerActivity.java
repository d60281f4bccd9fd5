/*
 * Task screen titled 答题任务 by default, with the foreground-package check running.
 */
package com.belnelin.bqg.activity.answer;

import com.belnelin.bqg.activity.TaskScreenActivity;

public class DetailAnswerActivity extends TaskScreenActivity {
    public DetailAnswerActivity() {
        super("答题任务");
    }
}
