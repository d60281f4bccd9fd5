/*
 * Static helpers that gate actions on the user held by YdApplication, send analytics events, and
 * make network checks whose results come back through callbacks. Sign-in is judged only by whether
 * a user entity is present. The update, treasure-box, lottery and configuration checks go through
 * ConfigManager.fetch and pass null to the caller when the result or its data is missing.
 * fetchConfig tries the stored configuration first. The survey option list uses HttpHelper.send
 * directly and maps the four request stages onto SexListCallback.
 */
package com.belnelin.bqg.guard;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;

import com.belnelin.bqg.YdApplication;
import com.belnelin.bqg.activity.callback.ConfigCallback;
import com.belnelin.bqg.activity.callback.SexListCallback;
import com.belnelin.bqg.entity.NewLotteryShowEntity;
import com.belnelin.bqg.entity.SexListEntity;
import com.belnelin.bqg.entity.my.UpdateEntity;
import com.belnelin.bqg.http.HttpCallback;
import com.belnelin.bqg.http.request.RGetSexListRequest;
import com.belnelin.bqg.http.request.account.RGetLotteryShowRequest;
import com.belnelin.bqg.http.request.my.RCheckUpdateRequest;
import com.belnelin.bqg.http.request.my.RGetConfigRequest;
import com.belnelin.bqg.http.request.treasure.RGetTreasureBoxShowRequest;
import com.belnelin.bqg.http.result.BaseResult;
import com.belnelin.bqg.http.result.ConfigResult;
import com.belnelin.bqg.http.result.SexListResult;
import com.belnelin.bqg.http.result.account.LotteryShowResult;
import com.belnelin.bqg.http.result.my.UpdateResult;
import com.belnelin.bqg.http.result.treasure.TreasureBoxShowResult;
import com.belnelin.bqg.manager.ActivityRouter;
import com.belnelin.bqg.manager.AnalyticsManager;
import com.belnelin.bqg.manager.ConfigManager;
import com.belnelin.bqg.util.HttpHelper;
import com.belnelin.bqg.newtreasurebox.bean.NewTreasureBoxIsShowEntity;
import com.umeng.analytics.MobclickAgent;
import com.yame.comm_dealer.util.ToastUtil;

import java.util.function.Consumer;

/**
 * Guards the actions that need a signed-in user, records user actions, and runs the checks after launch
 * (update, treasure box, lottery, configuration, survey options).
 */
public class ActionGuard {
    public interface ActionCallback {
        void onAllowed();
    }

    public interface UpdateCallback {
        void onNoUpdate();

        void onHasUpdate();
    }

    public static boolean isLoggedIn() {
        return YdApplication.getInstance().getUserEntity() != null;
    }

    /** 马甲包 The earning features are available: the user is signed in and this is not a re-skinned build. */
    public static boolean isAllowed() {
        // Reads is_majiabao with a default of false, so a missing flag leaves the features
        // available.
        return isLoggedIn() && !YdApplication.getInstance().getBoolean("is_majiabao", false);
    }

    /**
     * Runs the action when the user is signed in; otherwise opens the sign-in (16440) with the tag, so the
     * action is clicked once more on return.
     */
    public static void runChecked(Activity activity, ActionCallback callback, String tag) {
        // When the user is signed in, the callback runs synchronously on the caller's thread;
        // otherwise it is not called here at all.
        if (isLoggedIn()) {
            callback.onAllowed();
        } else {
            ActivityRouter.openLogin(activity, tag);
        }
    }

    /** Records a user action: type 1 opens a page, type 2 is a click. */
    public static void record(Activity activity, String name, int type, String param) {
        // The event value joins type and param with a colon: type 2 with param "share" gives
        // "2:share", and a null param becomes "null".
        MobclickAgent.onEvent(activity, name, type + ":" + param);
    }

    /** Remembers the ad wall task in progress. */
    public static void setTaskFlag(int adId) {
        YdApplication.getInstance().putInt("sp_task_flag", adId);
    }

    /** The mini game is about to play an item ad. */
    public static void guardPlay(int gameType) {
        // The event name ends with the game type, so type 3 gives um_game_play_ad_3.
        AnalyticsManager.onEvent(YdApplication.getInstance(), "um_game_play_ad_" + gameType);
    }

    /**
     * Shows a dialog when there is a new version (closing it sends action_to_update_apk_close); when manual, also
     * tells the user when there is no new version.
     */
    public static void checkUpdate(Activity activity, UpdateCallback callback, boolean manual) {
        int version;
        // If the package lookup throws, version 0 is sent instead.
        try {
            version = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionCode;
        } catch (Exception e) {
            version = 0;
        }
        ConfigManager.fetch(activity, new RCheckUpdateRequest(version), UpdateResult.class, result -> {
            UpdateEntity update = result == null ? null : result.data;
            // A missing result, no update, or a finishing activity all count as no update. A
            // closing activity therefore never gets the dialog but still gets onNoUpdate.
            if (update == null || !update.hasUpdate || activity.isFinishing()) {
                if (manual) {
                    ToastUtil.show(activity, "已是最新版本");
                }
                callback.onNoUpdate();
                return;
            }
            // onHasUpdate fires before the dialog is built, so the callback cannot rely on the
            // dialog being visible.
            callback.onHasUpdate();
            // The dismiss broadcast follows either button or any other dismissal, including after
            // the positive button has started the viewer for the update URL.
            new AlertDialog.Builder(activity).setTitle("发现新版本").setMessage(update.content)
                    .setPositiveButton("去更新",
                            (dialog, which) -> activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(update.url))))
                    .setNegativeButton("以后再说", null)
                    .setOnDismissListener(
                            dialog -> activity.sendBroadcast(new Intent("com.belnelin.bqg.action_to_update_apk_close")))
                    .show();
        });
    }

    /** Asks whether the treasure box is shown; type 1 is the home page, type 2 the newcomer lucky bag. */
    public static void checkTreasureBox(Activity activity, int type, Consumer<NewTreasureBoxIsShowEntity> callback) {
        // Null reaches the callback when the fetch yields no result or a result without data.
        ConfigManager.fetch(activity, new RGetTreasureBoxShowRequest(type), TreasureBoxShowResult.class,
                result -> callback.accept(result == null ? null : result.data));
    }

    /**
     * Uses the same null rule as checkTreasureBox: no result or no data gives null.
     */
    public static void requestLottery(Activity activity, Consumer<NewLotteryShowEntity> callback) {
        ConfigManager.fetch(activity, new RGetLotteryShowRequest(), LotteryShowResult.class,
                result -> callback.accept(result == null ? null : result.data));
    }

    /** Gets one configuration value: first the one stored at launch, and when there is none, once from the server. */
    public static void fetchConfig(Activity activity, String key, ConfigCallback callback) {
        String value = ConfigManager.getInstance().getConfig(key);
        // An empty stored value counts as missing and triggers the server fetch.
        if (value != null && !value.isEmpty()) {
            callback.onSuccess(value);
            return;
        }
        ConfigManager.fetch(activity, new RGetConfigRequest(), ConfigResult.class, result -> {
            String fetchedValue = result == null || result.data == null ? null : result.data.get(key);
            // Any non-null map is saved, even one that lacks this key, so later lookups see the
            // fresh configuration.
            if (result != null && result.data != null) {
                YdApplication.getInstance().saveConfig(result);
            }
            // Only a non-empty value succeeds; a missing or empty key, or a failed fetch, ends in
            // onError.
            if (fetchedValue != null && !fetchedValue.isEmpty()) {
                callback.onSuccess(fetchedValue);
            } else {
                callback.onError();
            }
        });
    }

    public static void fetchSexList(Activity activity, SexListCallback callback) {
        // onStart and onFinish pass straight through, so the caller's callback sees the whole
        // request lifecycle.
        HttpHelper.send(new RGetSexListRequest(), new HttpCallback(activity, SexListResult.class) {
            @Override
            public void onStart() {
                callback.onStart();
            }

            @Override
            public void onSuccess(BaseResult result) {
                // The cast depends on this HttpCallback having been created with
                // SexListResult.class. data is read before isSuccess is checked, but it is used
                // only when both hold.
                SexListEntity data = ((SexListResult) result).data;
                if (result.isSuccess() && data != null) {
                    callback.onSuccess(data);
                } else {
                    callback.onFailure();
                }
            }

            @Override
            public void onFailure() {
                callback.onFailure();
            }

            @Override
            public void onFinish() {
                callback.onFinish();
            }
        });
    }
}
