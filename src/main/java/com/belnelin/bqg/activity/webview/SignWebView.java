package com.belnelin.bqg.activity.webview;

import com.belnelin.bqg.activity.ScreenActivity;

/**
 * Passes the title 签到 to ScreenActivity and adds nothing else.
 */
public class SignWebView extends ScreenActivity {
    public SignWebView() {
        super("签到");
    }
}
