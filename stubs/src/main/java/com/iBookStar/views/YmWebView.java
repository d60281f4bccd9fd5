// Stands in for the iBookStar book-store view (com.iBookStar.views): a plain page saying what it was handed.
package com.iBookStar.views;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.WebView;

public class YmWebView extends WebView {
    public YmWebView(Context c) {
        super(c);
    }

    public void openBookStore() {
        loadDataWithBaseURL(null, "<p>iBookStar book store (stand-in)<br>user: "
                + TextUtils.htmlEncode(String.valueOf(YmConfig.outUserId)) + "</p>", "text/html", "utf-8", null);
    }
}
