/*
 * Guessing screen whose web page can call refresh or exchange through the JavaScript bridge; each
 * call sends one fixed action string.
 */
package com.belnelin.bqg.activity.jincai;

import android.webkit.JavascriptInterface;

import com.belnelin.bqg.activity.ScreenActivity;

public class JingcaiWebViewActivity extends ScreenActivity {
    public JingcaiWebViewActivity() {
        super("竞猜");
    }

    public void refreshPage() {
        // Reloads only once a url is set, so a call made before any page loaded does nothing.
        if (url != null) webView.reload();
    }

    // 页面：刷新 / 兑换 (BaseActivity reloads or shows ExchangeDialog)
    @JavascriptInterface
    public void refresh() {
        send("com.belnelin.bqg.action_jingcai_activity");
    }

    @JavascriptInterface
    public void exchange() {
        send("com.belnelin.bqg.action_jingcai_activity1");
    }
}
