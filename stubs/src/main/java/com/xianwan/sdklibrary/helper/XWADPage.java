// Stands in for the XianWan ad wall (com.xianwan.sdklibrary): a plain page saying what it was handed.
package com.xianwan.sdklibrary.helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

public class XWADPage extends Activity {
    // the SDK is handed no Context, so the page starts from the running application
    public static void jumpToAD(XWADPageConfig config) {
        Context c;
        try {
            c = (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        c.startActivity(new Intent(c, XWADPage.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .putExtra("text", "XianWan ad wall (stand-in)\n" + config.text));
    }

    @Override
    protected void onCreate(Bundle state) {
        super.onCreate(state);
        TextView t = new TextView(this);
        t.setText(getIntent().getStringExtra("text"));
        setContentView(t);
    }
}
