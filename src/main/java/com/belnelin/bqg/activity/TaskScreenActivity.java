/*
 * Task screens start BaseActivity's task check once the page exists, and onTopPackageChanged
 * redraws the extras with the reported package name appended.
 */
package com.belnelin.bqg.activity;

import android.os.Bundle;

/** Task pages: BaseActivity's package check (started here) reports the foreground app to them. */
public abstract class TaskScreenActivity extends ScreenActivity {

    public TaskScreenActivity(String name) {
        super(name);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, so tvInfo and webView are already set when the check reports
        // back.
        scheduleTaskCheck();
    }

    public void onTopPackageChanged(String packageName) {
        show();
        tvInfo.append("当前应用: " + packageName);
    }

    // 任务到期：清掉进度，重新开始
    public void onRefresh() {
        remainSeconds = 0;
        show();
        if (url != null) webView.reload();
    }

    public void resetTask() {
        onRefresh();
    }
}
