/*
 * Shows a centred text label whose tap opens a HongbaoDialog and stores it in the fragment's
 * dialog field. The field returns to null whenever that dialog is dismissed or closed, so a
 * non-null value means the popup is on screen.
 */
package com.belnelin.bqg.everydayhongbao;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belnelin.bqg.activity.BaseFragment;
import com.belnelin.bqg.activity.dialog.TextDialog;

/** 每日红包页; dialog is the popup opened on it, which Back closes first (TabsActivity). */
public class EveryDayHongBaoFragment extends BaseFragment {
    public HongbaoDialog dialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView tv = new TextView(activity);
        tv.setText("每日红包");
        tv.setGravity(Gravity.CENTER);
        // Each tap builds a new dialog and overwrites the field; an earlier dialog that is still
        // showing is not dismissed here.
        tv.setOnClickListener(v -> (dialog = new HongbaoDialog()).show());
        viewReady = true;
        return rootView = tv;
    }

    public class HongbaoDialog extends TextDialog {
        HongbaoDialog() {
            super(EveryDayHongBaoFragment.this.activity, Gravity.CENTER, null);
            set("每日红包", "每天都能开红包，奖励直接到账", "知道了", "");
            // A dismiss that does not come through close() still clears the field through this
            // listener.
            setOnDismissListener(d -> dialog = null);
        }

        public void close() {
            dismiss();
            dialog = null;
        }
    }
}
