/*
 * Shows the shared text with a copy button and keeps TextDialog's default cancel label, because a
 * null label leaves it unchanged.
 */
package com.belnelin.bqg.activity.dialog;

import android.app.Activity;
import android.view.Gravity;

import com.yame.comm_dealer.util.ScreenUtil;
import com.yame.comm_dealer.util.ToastUtil;

/** 达人分享: shows what the page hands to share; confirm copies it */
public class DarenDialog extends TextDialog {
    public DarenDialog(Activity activity, String shareInfo) {
        super(activity, Gravity.CENTER, null, shareInfo);
        set("达人分享", shareInfo, "复制分享", null);
    }

    @Override
    protected void onOk() {
        // Copies desc to the clipboard and confirms with a toast; TextDialog has already dismissed
        // the dialog by then.
        ScreenUtil.copyToClipboard(desc, activity);
        ToastUtil.show(activity, "已复制");
    }
}
