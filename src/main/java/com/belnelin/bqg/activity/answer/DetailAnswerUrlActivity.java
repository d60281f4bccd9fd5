/*
 * Task screen titled 答题任务 by default that also runs the foreground-package check.
 */
package com.belnelin.bqg.activity.answer;

import com.belnelin.bqg.activity.TaskScreenActivity;

public class DetailAnswerUrlActivity extends TaskScreenActivity {
    public DetailAnswerUrlActivity() {
        super("答题任务");
    }
}
