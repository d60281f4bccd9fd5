/*
 * Singleton helper. Config values come from the JSON string YdApplication returns for sp_config,
 * and buildUrl turns them into addresses with user and device query parameters. fetch wraps
 * HttpHelper.send so that each request method hands one typed result, or null, to its own
 * callback. The remaining methods are independent helpers for number fonts, coloured balls,
 * launching a WeChat mini program and reading recent usage events. Nothing is cached, so every
 * getConfig call parses the stored string again and sees the latest saved value.
 */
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
 * 服务器配置 Holds the server configuration (stored at launch) and the addresses built from it, a few small requests
 * such as today's tasks, and the font for numbers.
 */
public class ConfigManager {
    /**
     * Eager singleton. The class keeps no per-instance state, so this object is only a handle for
     * the instance methods.
     */
    private static final ConfigManager INSTANCE = new ConfigManager();
    /**
     * One condensed bold typeface, created when the class loads and shared by styleNumberText and
     * bindTickerView.
     */
    private static final Typeface NUMBER_FONT = Typeface.create("sans-serif-condensed", Typeface.BOLD);
    /**
     * Palette that setBallImage indexes by game type modulo its length.
     */
    private static final int[] BALL_COLORS = {0xFFE53935, 0xFF1E88E5, 0xFF43A047, 0xFFFB8C00};

    public static ConfigManager getInstance() {
        return INSTANCE;
    }

    /** Sends the request; a successful result goes to onResult, a failure or success=false gives null. */
    @SuppressWarnings("unchecked")
    public static <T extends BaseResult> void fetch(Activity activity, BaseRequest request, Class<T> resultClass,
                                                    Consumer<T> onResult) {
        // onSuccess only stores the result and onFinish delivers it, so onResult runs once per
        // request. HttpHelper calls onFinish after onSuccess or onFailure, and calls neither if
        // the request was cancelled.
        HttpHelper.send(request, new HttpCallback(activity, resultClass) {
            // Stays null when the transport fails or when isSuccess is false; callers test for
            // exactly that.
            T successResult;

            @Override
            public void onSuccess(BaseResult result) {
                if (result.isSuccess()) {
                    // The unchecked cast holds because HttpHelper parses the body with
                    // callback.getResultClass(), the class given to this HttpCallback.
                    successResult = (T) result;
                }
            }

            @Override
            public void onFinish() {
                onResult.accept(successResult);
            }
        });
    }

    /** Returns the configuration value, or null when there is none. */
    public String getConfig(String key) {
        // The whole stored string is parsed on every call. Fastjson returns null for a null or
        // empty string, so a missing config gives null here.
        JSONObject config = JSON.parseObject(YdApplication.getInstance().getString("sp_config"));
        return config == null ? null : config.getString(key);
    }

    /**
     * Type 0 adds the user id and the device id; type 1 leaves the address as it is. A relative address is joined
     * to the server address.
     */
    public String buildUrl(int type, String url) {
        YdApplication app = YdApplication.getInstance();
        // A null address becomes empty, so buildUrl(0, null) gives server_url followed by the
        // userId and deviceId query.
        if (url == null) {
            url = "";
        }
        // Any address starting with http, including https, counts as absolute. Anything else, such
        // as "kefu.html", becomes server_url + "kefu.html".
        if (!url.startsWith("http")) {
            url = app.getString(R.string.server_url) + url;
        }
        if (type == 1) {
            return url;
        }
        UserEntity user = app.getUserEntity();
        // Uses & when a query already exists, so "a?x=1" becomes "a?x=1&userId=7&deviceId="
        // followed by the device id. With no signed-in user, userId is left empty.
        return url + (url.contains("?") ? "&" : "?") + "userId=" + (user == null ? "" : user.userId)
                + "&deviceId=" + app.getDeviceIdString();
    }

    /**
     * Returns the raw ruleUrl value without passing it through buildUrl, so it may be relative or
     * null.
     */
    public String getRuleParam() {
        return getConfig("ruleUrl");
    }

    /**
     * The user and device query is always added. When kefuUrl is not configured, the result is
     * server_url with only that query.
     */
    public String getKefuUrl() {
        return buildUrl(0, getConfig("kefuUrl"));
    }

    /** 转盘 Returns the turntable address, or "" when it is not configured. */
    public String getTurntableUrl() {
        String url = getConfig("turntableUrl");
        // Unlike getKefuUrl, a missing value is not turned into the bare server address.
        return TextUtils.isEmpty(url) ? "" : buildUrl(0, url);
    }

    public boolean isWechatInstalled(Context context) {
        try {
            // Looks up the com.tencent.mm package; NameNotFoundException is taken to mean not
            // installed.
            context.getPackageManager().getPackageInfo("com.tencent.mm", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** Opens the path of the mini program miniId through WeChat; type: release, development or trial version. */
    public boolean openMiniProgram(Activity activity, String miniId, int type, String path) {
        WXLaunchMiniProgram.Req launchRequest = new WXLaunchMiniProgram.Req();
        launchRequest.userName = miniId;
        launchRequest.path = path;
        launchRequest.miniprogramType = type;
        // A new API object is created on every call, using the app id stored under wxShareAppId.
        // The result of sendReq is returned unchanged.
        return WXAPIFactory.createWXAPI(activity, getConfig("wxShareAppId")).sendReq(launchRequest);
    }

    /** Requests the task configuration, sending the sensor readings with it. */
    public void request(Activity activity, String sessionKey, int taskType, float x, float y, float z,
                        ConfigCallback callback) {
        // A missing result or null data goes to onError, so each completed request reaches exactly
        // one of the two callbacks.
        fetch(activity, new RTaskConfigRequest(sessionKey, taskType, x, y, z), StringResult.class, result -> {
            if (result != null && result.data != null) {
                callback.onSuccess(result.data);
            } else {
                callback.onError();
            }
        });
    }

    public void getTodayTask(Activity activity, TodayTaskCallback callback) {
        // The callback gets null both when the request fails and when the server sent no entity.
        fetch(activity, new RGetTaskTopRequest(), TaskTopTodayResult.class,
                result -> callback.callbackData(result == null ? null : result.data));
    }

    /** Requests the tasks that passed review since the last time this was asked. */
    public void requestTaskAudit(Activity activity, TaskAuditCallback callback) {
        // The flag is true only for a non-empty list. A successful but empty list is still passed,
        // together with false.
        fetch(activity, new RGetTaskAuditRequest(), TaskRecordResult.class,
                result -> callback.onResult(result != null && result.data != null && !result.data.isEmpty(),
                        result == null ? null : result.data));
    }

    public void loadCommenSign(Activity activity, SignCallback callback) {
        // The callback gets null on any failure; otherwise it gets the entity as sent.
        fetch(activity, new RGetCommenSignRequest(), CommenSignResult.class,
                result -> callback.onSignLoaded(result == null ? null : result.data));
    }

    public void loadTaskPopupConfig(Activity activity, String[] keys, TaskPopupCallback callback) {
        // A failed request and empty data both go to onEmpty, so onLoaded never receives null or
        // empty data.
        fetch(activity, new RGetConfigKeysRequest(keys), ConfigKeysResult.class, result -> {
            if (result == null || result.data == null || result.data.isEmpty()) {
                callback.onEmpty();
            } else {
                callback.onLoaded(result.data);
            }
        });
    }

    /** Sets the font for money amounts. */
    public void styleNumberText(Activity activity, TextView view) {
        view.setTypeface(NUMBER_FONT);
    }

    public void bindTickerView(Activity activity, TickerView view) {
        // Gives the ticker the digit list it animates through, then applies the shared number
        // font.
        view.setCharacterLists(TickerUtils.provideNumberList());
        view.setTypeface(NUMBER_FONT);
    }

    /** Shows a ball with one colour for each game type. */
    public void setBallImage(Activity activity, ImageView view, int type) {
        GradientDrawable ball = new GradientDrawable();
        ball.setShape(GradientDrawable.OVAL);
        // Math.abs keeps negative types in range. With four colours, type 5 and type -1 both pick
        // index 1.
        ball.setColor(BALL_COLORS[Math.abs(type) % BALL_COLORS.length]);
        view.setImageDrawable(ball);
    }

    /**
     * Returns the package name of the app in the foreground (needs the usage access permission), or null when it
     * cannot be found. Call it on a worker thread.
     */
    public String getTopPackageName(String activityName, Context context) {
        UsageStatsManager usageStatsManager = (UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE);
        long now = System.currentTimeMillis();
        // Only the last minute of events is scanned. If no app moved to the foreground in that
        // window, the result is null.
        UsageEvents events = usageStatsManager.queryEvents(now - 60000, now);
        // One Event object is reused; getNextEvent refills it for each entry.
        UsageEvents.Event event = new UsageEvents.Event();
        String topPackageName = null;
        while (events != null && events.hasNextEvent()) {
            events.getNextEvent(event);
            // The last MOVE_TO_FOREGROUND event read wins, and its package is the answer.
            if (event.getEventType() == UsageEvents.Event.MOVE_TO_FOREGROUND) {
                topPackageName = event.getPackageName();
            }
        }
        return topPackageName;
    }
}
