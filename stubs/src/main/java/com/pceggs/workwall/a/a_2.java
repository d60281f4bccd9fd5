// Stands in for the PCEggs work wall (com.pceggs.workwall, decompiled name): a plain page saying what it was handed.
package com.pceggs.workwall.a;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

public class a_2 extends Activity {
    public static void a(Activity activity, String url) {
        open(activity, "url: " + url);
    }

    public static void a(Activity activity, String s1, String s2, String userId, String oaid, String imei) {
        open(activity, "args: " + s1 + ", " + s2 + "\nuserId: " + userId + "\noaid: " + oaid + "\nimei: " + imei);
    }

    private static void open(Activity activity, String given) {
        activity.startActivity(new Intent(activity, a_2.class).putExtra("text", "PCEggs work wall (stand-in)\n" + given));
    }

    @Override
    protected void onCreate(Bundle state) {
        super.onCreate(state);
        TextView t = new TextView(this);
        t.setText(getIntent().getStringExtra("text"));
        setContentView(t);
    }
}
