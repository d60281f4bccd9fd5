/*
 * Web screen titled 打卡 whose page can call bqg.share() and bqg.success(). Each call sends a
 * broadcast with just its action and no extras, so listeners learn only which event happened.
 */
package com.belnelin.bqg.activity.daka;

import android.webkit.JavascriptInterface;

import com.belnelin.bqg.activity.ScreenActivity;

public class DakaWebActivity extends ScreenActivity {
    public DakaWebActivity() {
        super("打卡");
    }

    // 页面：分享 / 打卡成功 (BaseActivity shows the dialogs)
    @JavascriptInterface
    public void share() {
        send("com.belnelin.bqg.action_to_daka_shapr");
    }

    @JavascriptInterface
    public void success() {
        send("com.belnelin.bqg.action_to_daka_success");
    }
}
