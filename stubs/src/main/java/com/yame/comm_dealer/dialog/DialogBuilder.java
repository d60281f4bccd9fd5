// Stands in for the maker's message dialog (com.yame.comm_dealer): a message over a row of coloured buttons.
package com.yame.comm_dealer.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yame.comm_dealer.util.ScreenUtil;

public class DialogBuilder extends Dialog {
    private final TextView message;
    private final LinearLayout buttons;
    private final int pad;

    public DialogBuilder(Activity activity) {
        super(activity);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        pad = ScreenUtil.dp2px(activity, 16);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        message = new TextView(activity);
        message.setTextColor(Color.BLACK);
        message.setTextSize(16);
        message.setGravity(Gravity.CENTER);
        message.setPadding(pad, pad * 2, pad, pad * 2);
        buttons = new LinearLayout(activity);
        root.addView(message);
        root.addView(buttons);
        setContentView(root);
    }

    public DialogBuilder setMessage(String text) {
        message.setText(text);
        return this;
    }

    // each button closes the dialog, then runs its listener if it has one
    public DialogBuilder setButtons(DialogButton... list) {
        buttons.removeAllViews();
        for (DialogButton b : list) {
            TextView t = new TextView(getContext());
            t.setText(b.text);
            t.setTextColor(b.color);
            t.setTextSize(16);
            t.setGravity(Gravity.CENTER);
            t.setPadding(0, pad, 0, pad);
            t.setOnClickListener(v -> {
                dismiss();
                if (b.listener != null) b.listener.onClick();
            });
            buttons.addView(t, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
        return this;
    }
}
