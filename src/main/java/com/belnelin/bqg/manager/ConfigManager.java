package com.belnelin.bqg.manager;

import android.app.Activity;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belnelin.bqg.R;
import com.belnelin.bqg.YdApplication;
import com.belnelin.bqg.activity.b.TaskAuditCallback;
import com.belnelin.bqg.activity.callback.ConfigCallback;
import com.belnelin.bqg.activity.callback.SignCallback;
import com.belnelin.bqg.activity.callback.TaskPopupCallback;
import com.belnelin.bqg.activity.callback.TodayTaskCallback;
import com.belnelin.bqg.entity.my.UserEntity;
import com.belnelin.bqg.http.HttpCallback;
import com.belnelin.bqg.http.request.BaseRequest;
import com.belnelin.bqg.http.request.my.RGetConfigKeysRequest;
import com.belnelin.bqg.http.request.sign.RGetCommenSignRequest;
import com.belnelin.bqg.http.request.task.RGetTaskAuditRequest;
import com.belnelin.bqg.http.request.task.RGetTaskTopRequest;
import com.belnelin.bqg.http.request.task.RTaskConfigRequest;
import com.belnelin.bqg.http.result.BaseResult;
import com.belnelin.bqg.http.result.ConfigKeysResult;
import com.belnelin.bqg.http.result.StringResult;
import com.belnelin.bqg.http.result.sign.CommenSignResult;
import com.belnelin.bqg.http.result.task.TaskRecordResult;
import com.belnelin.bqg.http.result.task.TaskTopTodayResult;
import com.belnelin.bqg.util.HttpHelper;
import com.robinhood.ticker.TickerUtils;
import com.robinhood.ticker.TickerView;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.function.Consumer;

/**
 * 服务器配置(启动时存下的)与由它拼出的地址, 今日任务等小请求, 数字字体
 */
public class ConfigManager {
    private static final ConfigManager INSTANCE = new ConfigManager();
    private static final Typeface NUMBER_FONT = Typeface.create("sans-serif-condensed", Typeface.BOLD);
    private static final int[] BALL_COLORS = {0xFFE53935, 0xFF1E88E5, 0xFF43A047, 0xFFFB8C00};

    public static ConfigManager getInstance() {
        return INSTANCE;
    }

    /** 发请求; 成功的结果交给 done, 失败或 success=false 时给 null */
    @SuppressWarnings("unchecked")
    public static <R extends BaseResult> void fetch(Activity activity, BaseRequest request, Class<R> cls, Consumer<R> done) {
        HttpHelper.send(request, new HttpCallback(activity, cls) {
            R result;

            @Override
            public void onSuccess(BaseResult r) {
                if (r.isSuccess()) result = (R) r;
            }

            @Override
            public void onFinish() {
                done.accept(result);
            }
        });
    }

    /** 配置值, 没有时为 null */
    public String getConfig(String key) {
        JSONObject o = JSON.parseObject(YdApplication.getInstance().getString("sp_config"));
        return o == null ? null : o.getString(key);
    }

    /** type 0: 带上用户 id 与设备 id; 1: 原样; 相对地址接在服务器地址后 */
    public String buildUrl(int type, String url) {
        YdApplication app = YdApplication.getInstance();
        if (url == null) url = "";
        if (!url.startsWith("http")) url = app.getString(R.string.server_url) + url;
        if (type == 1) return url;
        UserEntity user = app.getUserEntity();
        return url + (url.contains("?") ? "&" : "?") + "userId=" + (user == null ? "" : user.userId) + "&deviceId=" + app.getDeviceIdString();
    }

    public String getRuleParam() {
        return getConfig("ruleUrl");
    }

    public String getKefuUrl() {
        return buildUrl(0, getConfig("kefuUrl"));
    }

    /** 转盘地址, 未配置时为 "" */
    public String getTurntableUrl() {
        String url = getConfig("turntableUrl");
        return TextUtils.isEmpty(url) ? "" : buildUrl(0, url);
    }

    public boolean isWechatInstalled(Context context) {
        try {
            context.getPackageManager().getPackageInfo("com.tencent.mm", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** 经微信打开小程序 miniId 的 path; type: 正式/开发/体验版 */
    public boolean openMiniProgram(Activity activity, String miniId, int type, String path) {
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = miniId;
        req.path = path;
        req.miniprogramType = type;
        return WXAPIFactory.createWXAPI(activity, getConfig("wxShareAppId")).sendReq(req);
    }

    /** 带传感器读数的任务配置 */
    public void request(Activity activity, String sessionKey, int taskType, float x, float y, float z, ConfigCallback callback) {
        fetch(activity, new RTaskConfigRequest(sessionKey, taskType, x, y, z), StringResult.class, r -> {
            if (r != null && r.data != null) callback.onSuccess(r.data);
            else callback.onError();
        });
    }

    public void getTodayTask(Activity activity, TodayTaskCallback callback) {
        fetch(activity, new RGetTaskTopRequest(), TaskTopTodayResult.class, r -> callback.callbackData(r == null ? null : r.data));
    }

    /** 上次问过以来审核通过的任务 */
    public void requestTaskAudit(Activity activity, TaskAuditCallback callback) {
        fetch(activity, new RGetTaskAuditRequest(), TaskRecordResult.class,
                r -> callback.onResult(r != null && r.data != null && !r.data.isEmpty(), r == null ? null : r.data));
    }

    public void loadCommenSign(Activity activity, SignCallback callback) {
        fetch(activity, new RGetCommenSignRequest(), CommenSignResult.class, r -> callback.onSignLoaded(r == null ? null : r.data));
    }

    public void loadTaskPopupConfig(Activity activity, String[] keys, TaskPopupCallback callback) {
        fetch(activity, new RGetConfigKeysRequest(keys), ConfigKeysResult.class, r -> {
            if (r == null || r.data == null || r.data.isEmpty()) callback.onEmpty();
            else callback.onLoaded(r.data);
        });
    }

    /** 金额数字的字体 */
    public void styleNumberText(Activity activity, TextView view) {
        view.setTypeface(NUMBER_FONT);
    }

    public void bindTickerView(Activity activity, TickerView view) {
        view.setCharacterLists(TickerUtils.provideNumberList());
        view.setTypeface(NUMBER_FONT);
    }

    /** 各玩法一种颜色的球 */
    public void setBallImage(Activity activity, ImageView view, int type) {
        GradientDrawable ball = new GradientDrawable();
        ball.setShape(GradientDrawable.OVAL);
        ball.setColor(BALL_COLORS[Math.abs(type) % BALL_COLORS.length]);
        view.setImageDrawable(ball);
    }

    /** 前台应用的包名(需"使用情况访问"权限), 查不到为 null; 在工作线程调用 */
    public String getTopPackageName(String activityName, Context context) {
        UsageStatsManager usm = (UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE);
        long now = System.currentTimeMillis();
        UsageEvents events = usm.queryEvents(now - 60000, now);
        UsageEvents.Event e = new UsageEvents.Event();
        String top = null;
        while (events != null && events.hasNextEvent()) {
            events.getNextEvent(e);
            if (e.getEventType() == UsageEvents.Event.MOVE_TO_FOREGROUND) top = e.getPackageName();
        }
        return top;
    }
}
