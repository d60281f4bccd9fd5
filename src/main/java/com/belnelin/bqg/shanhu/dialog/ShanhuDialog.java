/*
 * Centred TextDialog announcing a finished task. With a user, it greets the user by nickName and
 * shows the balance formatted by StringUtil.formatMoney with 2 as its second argument. With a null
 * user, it shows only the short message. The fourth text passed to set is empty.
 */
package com.belnelin.bqg.shanhu.dialog;

import android.app.Activity;
import android.view.Gravity;

import com.yame.comm_dealer.util.StringUtil;
import com.belnelin.bqg.activity.dialog.TextDialog;
import com.belnelin.bqg.activity.listener.DialogCallback;
import com.belnelin.bqg.entity.my.UserEntity;

/** 珊瑚任务完成 for the signed-in user */
public class ShanhuDialog extends TextDialog {
    public ShanhuDialog(Activity activity, UserEntity user, DialogCallback callback) {
        super(activity, Gravity.CENTER, callback);
        set("任务完成", user == null ? "任务已完成" : user.nickName + "，任务已完成\n当前余额 " + StringUtil.formatMoney(user.balance, 2) + " 元", "知道了", "");
    }
}
