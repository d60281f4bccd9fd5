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
    protected static final String K = "com.belnelin.bqg.";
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
        String t = getIntent().getStringExtra(K + "key_title");
        titleView.setTitle(TextUtils.isEmpty(t) ? name : t);
        titleView.setLeftIcon(true);
        titleView.setListener(new TitleView.TitleListener() {
            @Override
            public void onClickBack() {
                finish();
            }
        });
        show();
        if (url == null) {
            webView.setVisibility(View.GONE);
            return;
        }
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        // the page calls this screen's @JavascriptInterface methods as bqg.*
        webView.addJavascriptInterface(this, "bqg");
        webView.loadUrl(url);
    }

    protected void show() {
        StringBuilder sb = new StringBuilder();
        Bundle b = getIntent().getExtras();
        if (b != null) for (String k : b.keySet()) {
            Object v = JSON.toJSON(b.get(k));
            if (url == null) url = k.endsWith("url") ? (String) b.get(k) : v instanceof JSONObject ? ((JSONObject) v).getString("url") : null;
            sb.append(k.replace(K, "")).append(": ").append(v).append('\n');
        }
        tvInfo.setText(sb);
    }

    protected void send(String action) {
        sendBroadcast(new Intent(K + action));
    }
}
