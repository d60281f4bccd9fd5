/*
 * Hosts a web game inside a WebView and lets the page call native code through a bridge object
 * named gameBridge_core. onCreate loads the entity's URL, and after every page load the asset
 * script is read and injected. Page requests go to JavaScriptBridge.callNative, which dispatches
 * on the method name. Answers go back through callJs, which runs
 * gameBridge.dispatchMessageFromNative(id, argsJson) in the page. For reward ads, playAd stores
 * the callback id in jsCallbackId and posts message 12001, onMessage shows the video, and
 * adResultReceiver later answers that stored id with adSuccessCode or adFailCode.
 */
package com.belnelin.bqg.activity.xiaochengxu;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.util.TypeUtils;
import com.yame.comm_dealer.util.LogUtil;
import com.yame.comm_dealer.util.ScreenUtil;
import com.yame.comm_dealer.util.StringUtil;
import com.yame.comm_dealer.util.ToastUtil;
import com.belnelin.bqg.R;
import com.belnelin.bqg.YdApplication;
import com.belnelin.bqg.ad.GameRewardAdManager;
import com.belnelin.bqg.activity.BaseActivity;
import com.belnelin.bqg.activity.WeakHandler;
import com.belnelin.bqg.activity.dialog.FinishDialog;
import com.belnelin.bqg.guard.ActionGuard;
import com.belnelin.bqg.entity.xiaoyouxi.NanfengGaneCommenEntity;
import com.belnelin.bqg.http.HttpCallback;
import com.belnelin.bqg.http.request.xiaoyouxi.HighScoreRequest;
import com.belnelin.bqg.http.request.xiaoyouxi.SubmitScoreRequest;
import com.belnelin.bqg.http.result.BaseResult;
import com.belnelin.bqg.http.result.xiaochengxu.NanfengHighDataResult;
import com.belnelin.bqg.manager.ActivityRouter;
import com.belnelin.bqg.util.HttpHelper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NanfengGameActivity extends BaseActivity implements WeakHandler.MessageCallback {
    /**
     * Read from the intent in onCreate. When it is null the activity finishes before the receiver
     * is registered, so onDestroy checks it again before unregistering.
     */
    public NanfengGaneCommenEntity gameEntity;

    private WebView webView;
    private ImageView refreshButton;
    private ImageView finishButton;
    private View topLayout;

    private WeakHandler activityHandler;


    /**
     * Asset file that readAssetScript reads and injectBridgeScript runs after each finished page
     * load.
     */
    public String bridgeScriptName = "WebViewJavascriptBridge.js";

    /**
     * Set from the key_data2 extra, which falls back to 0 when absent. It is sent with score
     * submissions and passed to ActionGuard.guardPlay.
     */
    public int gameType = -1;
    /**
     * Callback id of the latest playAd request, answered later by adResultReceiver. A second
     * playAd before the broadcast arrives replaces it, so only the newest request receives the ad
     * result.
     */
    public String jsCallbackId;

    /**
     * Sent back to the page as the only argument of the playAd answer: 1000 on the success
     * broadcast and 1001 on the failure broadcast.
     */
    public int adSuccessCode = 1000;
    public int adFailCode = 1001;

    private FinishDialog finishDialog;

    @Override
    protected void onDestroy() {
        // Must match the condition under which onCreate registered the receiver. Unregistering a
        // receiver that was never registered throws IllegalArgumentException.
        if (gameEntity != null) unregisterReceiver(adResultReceiver);
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        gameEntity = (NanfengGaneCommenEntity) getIntent().getSerializableExtra("com.belnelin.bqg.key_data");
        // Without an entity there is no URL or game id, so the activity exits before any layout,
        // receiver or ad setup.
        if (gameEntity == null) {
            finish();
            return;
        }
        gameType = getIntent().getIntExtra("com.belnelin.bqg.key_data2", 0);

        setContentView(R.layout.activity_nanfeng_game);

        activityHandler = new WeakHandler(this);


        IntentFilter filter = new IntentFilter();
        filter.addAction("com.belnelin.bqg.action_ad_video_nanfeng_game_success");
        filter.addAction("com.belnelin.bqg.action_ad_video_nanfeng_game_fail");
        registerReceiver(adResultReceiver, filter);

        // The reward video is loaded up front so it can already be shown when the page asks for it
        // through playAd.
        GameRewardAdManager.getInstance().initAd();
        GameRewardAdManager.getInstance().loadRewardVideo();

        topLayout = findViewById(R.id.ll_top);
        // Top padding is half of screenWidth plus ScreenUtil.dp2px of 10; a screenWidth of 1080
        // contributes 540 of it.
        topLayout.setPadding(0, screenWidth / 2 + ScreenUtil.dp2px(activity, 10), 0, 0);

        refreshButton = findViewById(R.id.img_shua);
        refreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reloads the entity's starting URL rather than the page currently shown; an empty
                // URL only shows a toast.
                if (StringUtil.isNotEmpty(gameEntity.url)) {
                    webView.loadUrl(gameEntity.url);
                } else {
                    ToastUtil.show(activity, "加载地址为空");
                }
            }
        });

        finishButton = findViewById(R.id.img_finish);
        finishButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is created lazily, and the dismiss listener clears the field so the
                // next tap builds a fresh one. The listener is set again on every tap, replacing
                // the earlier one.
                if (finishDialog == null) {
                    finishDialog = new FinishDialog(activity, Gravity.CENTER, null);
                }
                if (!finishDialog.isShowing()) {
                    finishDialog.show();
                }
                finishDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        finishDialog = null;
                    }
                });
            }
        });

        webView = findViewById(R.id.webview);


        // JavaScript must be on for both the game and the bridge; media may also start without a
        // user gesture.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setMediaPlaybackRequiresUserGesture(false);
        WebView.setWebContentsDebuggingEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // 支持viewport的属性，比如，<meta content="width=device-width,user-scalable=no" name="viewport">
        webView.getSettings().setUseWideViewPort(true);
        // 将页面内容缩放到适合webview的大小
        webView.getSettings().setLoadWithOverviewMode(true);
        // Exposes callNative to page scripts as gameBridge_core.callNative(callbackId, method,
        // jsonData).
        webView.addJavascriptInterface(new JavaScriptBridge(), "gameBridge_core");
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // Runs for every finished load, including refreshes, so the script is injected
                // again into each new page.
                super.onPageFinished(view, url);
                // 注入桥接脚本
                injectBridgeScript(webView, bridgeScriptName);
            }
        });

        webView.setWebChromeClient(new WebChromeClient() {
            //this will catch console log
            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                    // Console output is printed to standard output; returning true marks the
                    // message as handled.
                    System.out.println(consoleMessage.message());
                }
                return true;
            }

            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult jsResult) {
                // Returning true makes the page wait until the OK button in showAlert calls
                // confirm on jsResult.
                showAlert(message, jsResult);
                return true;
            }
        });
        if (StringUtil.isNotEmpty(gameEntity.url)) {
            webView.loadUrl(gameEntity.url);
        } else {
            ToastUtil.show(activity, "加载地址为空");
        }
    }


    /**
     * 注入桥接脚本
     */
    public static void injectBridgeScript(WebView webView, String scriptName) {
        // If reading fails, js is null and the loaded URL becomes "javascript:null".
        String js = readAssetScript(webView.getContext(), scriptName);

        // Loading a javascript: URL runs the script in the page that is currently loaded.
        webView.loadUrl("javascript:" + js);
    }

    /**
     * 读资源文件，跳过以 // 开头的注释行
     */
    public static String readAssetScript(Context context, String scriptName) {
        InputStream in = null;
        try {
            in = context.getAssets().open(scriptName);
            BufferedReader bufReader = new BufferedReader(new InputStreamReader(in));
            String line = null;
            StringBuilder builder = new StringBuilder();
            do {
                line = bufReader.readLine();
                // Lines are appended without newlines, so the whole script becomes one line. A
                // line made only of a // comment would otherwise hide everything after it, so such
                // lines are dropped: "  // init" is skipped, while "var a = 1;" is kept.
                if (line != null && !line.matches("^\\s*\\/\\/.*")) {
                    builder.append(line);
                }
            } while (line != null);
            // Closing the reader also closes the stream; the finally block closes the stream again
            // on the exception path.
            bufReader.close();
            return builder.toString();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                }
            }
        }
        // Reached only after an exception, so null means the asset could not be read.
        return null;
    }

    /**
     * js接口类
     */
    public class JavaScriptBridge {
        public JavaScriptBridge() {
        }

        @JavascriptInterface
        public void callNative(String callbackId, String method, String jsonData) {
            try {
                JSONArray jsonArray = JSONArray.parseArray(jsonData);
                LogUtil.log("Js触发方法", method);
                LogUtil.log("Js触发方法json", jsonArray.toString());
                switch (method) {


                    case "getHighScore": // 获取高分和排名
                        loadHighScore(callbackId);
                        break;
                    case "showRanking": // 显示排行榜页面
                        // The ranking screen opens only when this game's id appears in the
                        // application's game list; an empty or missing list, or a missing entity,
                        // shows a toast instead.
                        List<NanfengGaneCommenEntity> nanfengGames = YdApplication.getInstance().getNanfengGames();
                        if (nanfengGames != null && nanfengGames.size() > 0 && gameEntity != null) {
                            boolean isJudian = false;
                            for (int i = 0; i < nanfengGames.size(); i++) {
                                if (gameEntity.id == nanfengGames.get(i).id) {
                                    isJudian = true;
                                    break;
                                }
                            }
                            if (isJudian) {
                                ActivityRouter.openNanfengDaBang(activity, gameEntity, 0);
                            } else {
                                ToastUtil.show(activity, "该游戏为闯关游戏，暂不支持排行榜～");
                            }
                        }else{
                            ToastUtil.show(activity, "数据异常");
                        }
                        break;
                    case "submitRanking": // 游戏结束提交结束分数
                        // The score is the first array element. The page is answered at once with
                        // [0,null], without waiting for the upload, whose outcome is shown only as
                        // a toast.
                        String score = TypeUtils.castToString(jsonArray.get(0));
                        submitScore(score);
                        callJs(callbackId, 0, null);
                        break;
                    case "submitUserAction": // 记录游戏行为
                        recordUserAction();
                        break;
                    case "checkAd": // 是否有道具广告
                        // The answer is always [true], whatever key is sent.
                        int key = TypeUtils.castToInt(jsonArray.get(0));
                        callJs(callbackId, true);
                        break;
                    case "playAd": // 播放道具广告
                        int adCode = TypeUtils.castToInt(jsonArray.get(0));
                        // The reply is deferred: the id is kept for adResultReceiver, and message
                        // 12001 makes onMessage show the video.
                        jsCallbackId = callbackId;
                        activityHandler.sendEmptyMessage(12001);
                        ActionGuard.guardPlay(gameType);
                        break;
                    case "saveLocalData": // 存储数据
                        String localData = TypeUtils.castToString(jsonArray.get(0));
                        // The storage key is the game URL plus a fixed suffix, so each game URL
                        // has one slot, and every save overwrites it.
                        YdApplication.getInstance().putLocalData(gameEntity.url + "nanfenggameInfo", localData);
                        break;
                    case "getLocalData":
                        String localDataStr = YdApplication.getInstance().getLocalData(gameEntity.url + "nanfenggameInfo");
                        // Returns whatever getLocalData yields for the same URL-based key that
                        // saveLocalData writes.
                        callJs(callbackId, localDataStr);
                        break;

                    default:
                        // Unknown method names are reported in an alert, and no reply is sent to
                        // the page.
                        showMessage("不支持的接口：" + method);
                        break;
                }
            } catch (Exception e) {
                showMessage(e.getMessage());
            }
        }
    }

    private void recordUserAction() {
    }

    private BroadcastReceiver adResultReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            LogUtil.log("打印服务信息", intent.getAction());
            String action = intent.getAction();
            // Broadcasts with other or empty actions are ignored. If no playAd came first,
            // jsCallbackId is null and the page receives the id as the text null.
            if (StringUtil.isNotEmpty(action)) {
                if (action.equals("com.belnelin.bqg.action_ad_video_nanfeng_game_success")) {
                    callJs(jsCallbackId, adSuccessCode);
                } else if (action.equals("com.belnelin.bqg.action_ad_video_nanfeng_game_fail")) {
                    callJs(jsCallbackId, adFailCode);
                }
            }
        }
    };


    private void loadHighScore(final String callbackId) {
        // Requests the high score for this game's id. Every path ends in sendHighScore, so the
        // page always gets an answer, with zeros when the call fails or returns no data.
        HttpHelper.send(new HighScoreRequest(gameEntity.id), new HttpCallback(activity, NanfengHighDataResult.class) {
            @Override
            public void onSuccess(BaseResult object) {
                super.onSuccess(object);
                NanfengHighDataResult data = (NanfengHighDataResult) object;
                if (data != null && data.success && data.data != null) {
                    sendHighScore(callbackId, data.data.score, data.data.sort);
                } else {
                    sendHighScore(callbackId, 0, 0);
                }
            }

            @Override
            public void onFailure() {
                super.onFailure();
                sendHighScore(callbackId, 0, 0);
            }
        });
    }

    private void sendHighScore(String callbackId, long highScore, long gameRank) {
        // Serialised as one JSON object inside the arguments array, for example
        // [{"highScore":1200,"highGameRank":5}].
        Map<String, Object> map = new HashMap<>();
        map.put("highScore", highScore);
        map.put("highGameRank", gameRank);

        callJs(callbackId, map);
    }

    private void submitScore(String score) {
        // Only a toast reports the outcome; the page was already answered in callNative.
        HttpHelper.send(new SubmitScoreRequest(score, gameType), new HttpCallback(activity, BaseResult.class) {
            @Override
            public void onSuccess(BaseResult object) {
                super.onSuccess(object);
                if (object != null) {
                    if (object.success) {
                        ToastUtil.show(activity, "分数已成功记录");
                    } else {
                        ToastUtil.show(activity, object.msg);
                    }
                }
            }
        });
    }

    /**
     * 调用js方法
     */
    public void callJs(final String id, final Object... args) {
        try {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Arguments become a JSON array, for example callJs(id, 1000) gives [1000].
                    String argsJson = JSONArray.toJSONString(args);
                    // Backslashes are doubled before quotes are escaped. Doing it the other way
                    // round would double the backslash just added for each quote. For example,
                    // ["it's"] becomes '["it\'s"]', which the page reads back as the original
                    // JSON.
                    String script = "'" + id + "', '" + argsJson.replace("\\", "\\\\").replace("'", "\\'") + "'";
                    // 调用到js去执行方法
                    webView.loadUrl("javascript:gameBridge.dispatchMessageFromNative(" + script + ")");
                    LogUtil.log("Js触发方法加载", "javascript:gameBridge.dispatchMessageFromNative(" + script + ")");
                }
            });
        } catch (Exception e) {
            showMessage(e.getMessage());
            e.printStackTrace();
        }

    }

    /**
     * 显示消息
     */
    public void showMessage(String message) {
        // The page's bridge calls arrive on the WebView's own thread; the dialog needs the main one.
        runOnUiThread(() -> showAlert(message, null));
    }

    /**
     * The dialog cannot be cancelled, so a page alert completes only through OK; jsresult is null
     * when the call comes from showMessage.
     */
    public void showAlert(String message, final JsResult jsresult) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(activity).setTitle("提示").setMessage(message);
        dialog.setPositiveButton("ok", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (jsresult != null) {
                    jsresult.confirm();
                }
            }
        });
        dialog.setCancelable(false);
        dialog.create();
        dialog.show();
    }

    @Override
    public void onMessage(Message msg) {
        switch (msg.what) {
            case 12001:
                // 12001 is posted only by the playAd case; the result comes back as a broadcast to
                // adResultReceiver.
                GameRewardAdManager.getInstance().showRewardVideo(activity);
                break;
        }
    }
}
