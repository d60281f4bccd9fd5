/*
 * Shows the dialog_message layout as a quit prompt. Both buttons close this screen, and only
 * confirm first broadcasts action_close_app.
 */
package com.belnelin.bqg.activity.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.belnelin.bqg.R;
import com.belnelin.bqg.activity.BaseActivity;

/** Asks to leave; confirming closes every screen (action_close_app). */
public class DialogQuitActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_message);
        ((TextView) findViewById(R.id.tv_title)).setText("退出");
        ((TextView) findViewById(R.id.tv_message)).setText("确定要退出吗？");
        findViewById(R.id.tv_cancel).setOnClickListener(this);
        findViewById(R.id.tv_confirm).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Cancel skips the broadcast and just finishes, so the rest of the app stays open; confirm
        // sends the close action before finish runs.
        if (v.getId() == R.id.tv_confirm) sendBroadcast(new Intent("com.belnelin.bqg.action_close_app"));
        finish();
    }
}
