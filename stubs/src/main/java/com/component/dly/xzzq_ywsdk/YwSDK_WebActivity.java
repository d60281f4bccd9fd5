// Stands in for the YW game SDK's page (com.component.dly.xzzq_ywsdk): a plain page saying what it was handed.
package com.component.dly.xzzq_ywsdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

public class YwSDK_WebActivity extends Activity {
    public static final Companion Companion = new Companion();

    public static final class Companion {
        public void open(Context c) {
            open(c, null);
        }

        public void open(Context c, String tag) {
            c.startActivity(new Intent(c, YwSDK_WebActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    .putExtra("text", "YW game SDK (stand-in)\n" + YwSDK.given + "\ntag: " + tag));
        }
    }

    @Override
    protected void onCreate(Bundle state) {
        super.onCreate(state);
        TextView t = new TextView(this);
        t.setText(getIntent().getStringExtra("text"));
        setContentView(t);
    }
}
