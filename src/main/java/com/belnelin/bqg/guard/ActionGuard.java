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
 * 要登录的操作的把关, 行为记录, 以及启动后的几项检查(更新、宝箱、抽奖、配置、问卷选项)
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

    /** 赚钱功能可用: 已登录且不是马甲包 */
    public static boolean isAllowed() {
        return isLoggedIn() && !YdApplication.getInstance().getBoolean("is_majiabao", false);
    }

    /** 已登录就执行; 否则去登录(16440), 带上 tag 以便回来后重点一次 */
    public static void runChecked(Activity activity, ActionCallback callback, String tag) {
        if (isLoggedIn()) callback.onAllowed();
        else ActivityRouter.openLogin(activity, tag);
    }

    /** 记录行为: type 1 打开页面, 2 点击 */
    public static void record(Activity activity, String name, int type, String param) {
        MobclickAgent.onEvent(activity, name, type + ":" + param);
    }

    /** 记下正在做的广告墙任务 */
    public static void setTaskFlag(int adId) {
        YdApplication.getInstance().putInt("sp_task_flag", adId);
    }

    /** 小游戏要播道具广告 */
    public static void guardPlay(int gameType) {
        AnalyticsManager.onEvent(YdApplication.getInstance(), "um_game_play_ad_" + gameType);
    }

    /** 有新版时弹窗(关掉后发 action_to_update_apk_close); manual 时没有新版也提示 */
    public static void checkUpdate(Activity activity, UpdateCallback callback, boolean manual) {
        int version;
        try {
            version = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionCode;
        } catch (Exception e) {
            version = 0;
        }
        ConfigManager.fetch(activity, new RCheckUpdateRequest(version), UpdateResult.class, r -> {
            UpdateEntity u = r == null ? null : r.data;
            if (u == null || !u.hasUpdate || activity.isFinishing()) {
                if (manual) ToastUtil.show(activity, "已是最新版本");
                callback.onNoUpdate();
                return;
            }
            callback.onHasUpdate();
            new AlertDialog.Builder(activity).setTitle("发现新版本").setMessage(u.content)
                    .setPositiveButton("去更新", (d, w) -> activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(u.url))))
                    .setNegativeButton("以后再说", null)
                    .setOnDismissListener(d -> activity.sendBroadcast(new Intent("com.belnelin.bqg.action_to_update_apk_close")))
                    .show();
        });
    }

    /** 宝箱是否显示; type 1 首页, 2 新人福袋 */
    public static void checkTreasureBox(Activity activity, int type, Consumer<NewTreasureBoxIsShowEntity> callback) {
        ConfigManager.fetch(activity, new RGetTreasureBoxShowRequest(type), TreasureBoxShowResult.class, r -> callback.accept(r == null ? null : r.data));
    }

    public static void requestLottery(Activity activity, Consumer<NewLotteryShowEntity> callback) {
        ConfigManager.fetch(activity, new RGetLotteryShowRequest(), LotteryShowResult.class, r -> callback.accept(r == null ? null : r.data));
    }

    /** 取一项配置: 先看启动时存下的, 没有再向服务器要一次 */
    public static void fetchConfig(Activity activity, String key, ConfigCallback callback) {
        String value = ConfigManager.getInstance().getConfig(key);
        if (value != null && !value.isEmpty()) {
            callback.onSuccess(value);
            return;
        }
        ConfigManager.fetch(activity, new RGetConfigRequest(), ConfigResult.class, r -> {
            String v = r == null || r.data == null ? null : r.data.get(key);
            if (r != null && r.data != null) YdApplication.getInstance().saveConfig(r);
            if (v != null && !v.isEmpty()) callback.onSuccess(v);
            else callback.onError();
        });
    }

    public static void fetchSexList(Activity activity, SexListCallback callback) {
        HttpHelper.send(new RGetSexListRequest(), new HttpCallback(activity, SexListResult.class) {
            @Override
            public void onStart() {
                callback.onStart();
            }

            @Override
            public void onSuccess(BaseResult result) {
                SexListEntity data = ((SexListResult) result).data;
                if (result.isSuccess() && data != null) callback.onSuccess(data);
                else callback.onFailure();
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
