/*
 * Web screen titled 达人; the page's bqg.share(info) stores the text and sends a broadcast action
 * with no extras.
 */
package com.belnelin.bqg.activity.daren;

import android.webkit.JavascriptInterface;

import com.belnelin.bqg.activity.ScreenActivity;

public class DarenWebActivity extends ScreenActivity {
    private String shareInfo;

    public DarenWebActivity() {
        super("达人");
    }

    // the page hands what to share; BaseActivity then shows DarenDialog with it
    @JavascriptInterface
    public void share(String info) {
        shareInfo = info;
        send("com.belnelin.bqg.action_to_daren_dialog");
    }

    /**
     * Returns the page url until the page has called share at least once.
     */
    public String getShareInfo() {
        return shareInfo != null ? shareInfo : url;
    }
}
