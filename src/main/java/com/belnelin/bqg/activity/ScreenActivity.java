/*
 * Builds a generic screen from its launch Intent. The title comes from key_title or from the
 * subclass's name, and show() lists every extra and picks a URL from them. A WebView loads that
 * URL only when one was found. Subclasses add @JavascriptInterface methods, which the loaded page
 * reaches through the bqg object.
 */
package com.belnelin.bqg.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belnelin.bqg.R;
import com.yame.comm_dealer.widget.TitleView;

/**
 * Shared form of the plain screens: a title, the extras it was handed, and a web page when one of
 * them is a URL (or an entity's url).
 */
public abstract class ScreenActivity extends BaseActivity {
    private final String name;
    protected TextView tvInfo;
    protected WebView webView;
    protected String url;

    public ScreenActivity(String name) {
        this.name = name;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_screen);
        titleView = findViewById(R.id.v_title);
        tvInfo = findViewById(R.id.tv_info);
        timeText = findViewById(R.id.tv_time);
        webView = findViewById(R.id.web_view);
        String title = getIntent().getStringExtra("com.belnelin.bqg.key_title");
        // An empty or missing key_title falls back to the name the subclass constructor passed in.
        titleView.setTitle(TextUtils.isEmpty(title) ? name : title);
        titleView.setLeftIcon(true);
        titleView.setListener(new TitleView.TitleListener() {
            @Override
            public void onClickBack() {
                finish();
            }
        });
        // show() must run before the url check below, because it is what fills url from the
        // extras.
        show();
        if (url == null) {
            webView.setVisibility(View.GONE);
            return;
        }
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        // The page calls this screen's @JavascriptInterface methods as bqg.*.
        webView.addJavascriptInterface(this, "bqg");
        webView.loadUrl(url);
    }

    protected void show() {
        StringBuilder info = new StringBuilder();
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            for (String key : extras.keySet()) {
                Object value = JSON.toJSON(extras.get(key));
                // Only the first key that yields a URL wins. A key ending in url is read as a
                // string, and an extra that serializes to a JSON object supplies its url field; if
                // that gives null, url stays null and later keys still get a chance.
                if (url == null) {
                    if (key.endsWith("url")) {
                        url = (String) extras.get(key);
                    } else if (value instanceof JSONObject) {
                        url = ((JSONObject) value).getString("url");
                    }
                }
                // Each extra becomes one line with the package prefix removed, so key_title with
                // value 帮助 shows as "key_title: 帮助".
                info.append(key.replace("com.belnelin.bqg.", "")).append(": ").append(value).append('\n');
            }
        }
        tvInfo.setText(info);
    }

    protected void send(String action) {
        sendBroadcast(new Intent(action));
    }
}
