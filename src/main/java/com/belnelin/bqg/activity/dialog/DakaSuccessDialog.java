/*
 * Single-button notice with no callback; the empty cancel label hides cancel entirely.
 */
package com.belnelin.bqg.activity.dialog;

import android.app.Activity;
import android.view.Gravity;

public class DakaSuccessDialog extends TextDialog {
    public DakaSuccessDialog(Activity activity) {
        super(activity, Gravity.CENTER, null);
        set("打卡成功", "今日已打卡，明天记得再来哦～", "知道了", "");
    }
}
