/*
 * A screen rather than a dialog, titled 任务步骤 by default, that lists its launch extras like any
 * ScreenActivity.
 */
package com.belnelin.bqg.activity.dialog;

import com.belnelin.bqg.activity.ScreenActivity;

/** An Activity despite its name (ActivityRouter.openTaskStepDialog, for result): shows the step tag it is handed. */
public class TaskStepDialog extends ScreenActivity {
    public TaskStepDialog() {
        super("任务步骤");
    }
}
