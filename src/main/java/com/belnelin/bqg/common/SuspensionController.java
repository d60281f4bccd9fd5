/*
 * Gates a repeating handler message (what 300321) on the owning activity: setEnabled(false)
 * cancels any pending message and hides the FloatWindowManager window, while start posts the first
 * message only while enabled.
 */
package com.belnelin.bqg.common;

import com.belnelin.bqg.activity.BaseActivity;
import com.belnelin.bqg.floatwindow.FloatWindowManager;

/**
 * 悬浮小窗的开关: 开启后 start() 起动页面的前台包名轮询(300321), 关闭即停并收起小窗
 */
public class SuspensionController {
    private final BaseActivity activity;
    /**
     * Defaults to false, so start posts nothing until setEnabled(true) is called.
     */
    private boolean enabled;

    public SuspensionController(BaseActivity activity) {
        this.activity = activity;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
        if (!enabled) {
            activity.handler.removeMessages(300321);
            FloatWindowManager.getInstance(activity).hide();
        }
    }

    public void start() {
        if (enabled) activity.handler.sendEmptyMessage(300321);
    }
}
