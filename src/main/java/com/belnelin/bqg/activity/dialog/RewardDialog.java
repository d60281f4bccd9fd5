/*
 * Video reward prompt whose message counts today's views and, for type 1, first states the reward
 * earned.
 */
package com.belnelin.bqg.activity.dialog;

import android.app.Activity;

import com.yame.comm_dealer.util.StringUtil;
import com.belnelin.bqg.activity.listener.DialogCallback;
import com.belnelin.bqg.entity.AdVideoEntity;

/** 看视频奖励 (subType 1: after a reward); confirm lets the caller play the next video */
public class RewardDialog extends TextDialog {
    public RewardDialog(Activity activity, int gravity, DialogCallback callback, int type, AdVideoEntity entity) {
        super(activity, gravity, callback, type, entity);
        // With todayCount 3 and count 10 this reads 今日已看 3/10 个视频; a null entity leaves the
        // message empty and skips the reward line.
        String msg = entity == null ? "" : "今日已看 " + entity.todayCount + "/" + entity.count + " 个视频";
        if (entity != null && type == 1) msg = "恭喜获得 " + StringUtil.formatDecimal(entity.reward, 2) + " 元\n" + msg;
        set("看视频领奖励", msg, "继续看视频", "关闭");
    }
}
