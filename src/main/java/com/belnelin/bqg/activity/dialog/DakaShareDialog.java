/*
 * Single-button notice with no callback; the empty cancel label hides the cancel button.
 */
package com.belnelin.bqg.activity.dialog;

import android.app.Activity;
import android.view.Gravity;

public class DakaShareDialog extends TextDialog {
    public DakaShareDialog(Activity activity) {
        super(activity, Gravity.CENTER, null);
        set("打卡分享", "分享打卡页给好友，一起打卡赚钱", "知道了", "");
    }
}
