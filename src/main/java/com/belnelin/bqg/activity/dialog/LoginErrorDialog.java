/*
 * Single-button login failure notice showing msg; the empty cancel label hides cancel, and type is
 * passed on to BaseDialog.
 */
package com.belnelin.bqg.activity.dialog;

import android.app.Activity;
import android.view.Gravity;

/** type 0: code 10021, 1: code 10025 (see LoginActivity) */
public class LoginErrorDialog extends TextDialog {
    public LoginErrorDialog(Activity activity, int type, String msg) {
        super(activity, Gravity.CENTER, null, type);
        set("登录失败", msg, "知道了", "");
    }
}
