/*
 * Launch screen that, when it is the task root, starts ad setup, stores the device id and loads
 * remote config while asking for launch permissions. Granting them starts a 3-second fallback
 * timer and a splash ad with the same timeout, while denying closes the screen. The first of these
 * to arrive calls goToNextPage: the timer, an ad error, timeout or skip, or the return from an ad
 * click. goToNextPage opens login, the survey screen or the main book view and finishes this
 * activity. adShowing and adClicked decide whether the timer or the resume path may still move on.
 */
package com.belnelin.bqg.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.KeyEvent;
import android.widget.FrameLayout;

import com.ta.utdid2.device.UTDevice;
import com.yame.comm_dealer.util.LogUtil;
import com.yame.comm_dealer.util.ToastUtil;
import com.belnelin.bqg.DeviceInfoHelper;
import com.belnelin.bqg.R;
import com.belnelin.bqg.YdApplication;
import com.belnelin.bqg.ad.SplashAdCallback;
import com.belnelin.bqg.ad.SplashAdManager;
import com.belnelin.bqg.guard.ActionGuard;
import com.belnelin.bqg.entity.PermissionEntity;
import com.belnelin.bqg.http.HttpCallback;
import com.belnelin.bqg.http.request.my.RGetConfigRequest;
import com.belnelin.bqg.http.result.BaseResult;
import com.belnelin.bqg.http.result.ConfigResult;
import com.belnelin.bqg.manager.ActivityRouter;
import com.belnelin.bqg.manager.PermissionManager;
import com.belnelin.bqg.util.HttpHelper;

import java.util.ArrayList;
import java.util.List;

public class SplashActivity extends BaseActivity implements WeakHandler.MessageCallback {

    /**
     * Weak handlers deliver to onMessage without holding the activity; this one carries fallback
     * message 1, and splashHandler carries the post-click message 100002.
     */
    private final WeakHandler timerHandler = new WeakHandler(this);
    private WeakHandler splashHandler;
    private int splashDelay = 2000;
    /**
     * 广告被点击过，回到页面时再跳转
     */
    public boolean adClicked;
    private long startTime = 0;
    private FrameLayout splashContainer;
    /**
     * 广告已加载或失败，计时器不再跳转
     * */
    private boolean adShowing;
    private int isCpl;

    private Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // When launched into an existing task, this screen closes at once instead of restarting
        // the flow; splashHandler then stays null, which onResume tolerates because adClicked is
        // still false.
        if (!isTaskRoot()) {
            LogUtil.log("SplashActivity_isTaskRoot", "isTaskRoot");
            finish();
            return;
        }

        splashHandler = new WeakHandler(this);
        SplashAdManager.getInstance().initAd();
        new DeviceInfoHelper().getDeviceId(activity, new DeviceInfoHelper.DeviceIdCallback() {
            @Override
            public void onResult(boolean permissionGranted, String deviceId) {
                LogUtil.log("androidImei", deviceId);
                YdApplication.getInstance().putString("android_imei", deviceId);
            }
        });
        // This no-argument onPostCreate is invoked explicitly here, so config loading and the
        // permission request both start within onCreate.
        onPostCreate();
        YdApplication.getInstance().putBoolean("is_majiabao", false);
        YdApplication.getInstance().putBoolean("new_task_one", true);
        YdApplication.getInstance().putBoolean("com.belnelin.bqg.sp_home_everyday_dialog_show", false);
    }

    @Override
    protected void onPostCreate() {
        super.onPostCreate();
        splashContainer = findViewById(R.id.splash_container);

        // Config loading and the permission prompt run side by side; navigation never waits for
        // the config response.
        loadConfig();
        requestLaunchPermissions();
    }

    private void requestLaunchPermissions() {
        List<PermissionEntity> list = new ArrayList<>();
        list.add(new PermissionEntity("读取手机状态", Manifest.permission.READ_PHONE_STATE));
        list.add(new PermissionEntity("读写文件", Manifest.permission.WRITE_EXTERNAL_STORAGE));
        list.add(new PermissionEntity("定位", Manifest.permission.ACCESS_FINE_LOCATION));
        // Only onGranted starts the splash flow; a denial finishes the activity without opening
        // another screen.
        super.requestPermissions(list, new PermissionManager.PermissionCallback() {
            @Override
            public void onDenied() {
                finish();
            }

            @Override
            public void onGranted() {
                startSplash();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        app.putString("account_utdid", UTDevice.getUtdid(context));
        // After an ad click the user leaves for the ad; on coming back, navigation is posted one
        // second later instead of at once.
        if(adClicked){
            splashHandler.sendEmptyMessageDelayed(100002,1000);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the pending fallback timer so message 1 cannot arrive after destruction.
        mainHandler.removeCallbacksAndMessages(null);
        timerHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes back (and home, if delivered) so the splash cannot be left mid-flow.
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 加载软件配置
     */
    private void loadConfig() {
        LogUtil.log("打印请求时间11", System.currentTimeMillis() + "");
        HttpHelper.send(new RGetConfigRequest(), new HttpCallback(context, ConfigResult.class) {
            @Override
            public void onSuccess(BaseResult baseResult) {
                ConfigResult result = (ConfigResult) baseResult;
                // On a failed or empty response nothing is saved and only a toast is shown.
                if (result != null && result.isSuccess() && result.data != null) {
                    app.saveConfig(result);
                } else {
                    ToastUtil.show(context, "操作失败");
                }
            }

            @Override
            public void onFailure() {
                ToastUtil.show(context, "操作失败.");
            }

            @Override
            public void onFinish() {
                super.onFinish();
                LogUtil.log("打印请求时间22", System.currentTimeMillis() + "");
            }
        });
    }

    /**
     * 开始启动tab
     */
    private void startSplash() {
        isCpl = 0;
        app.putInt("is_cpl", isCpl);
        // Fallback: if no ad callback has set adShowing within 3000 ms, message 1 moves on
        // regardless.
        timerHandler.sendEmptyMessageDelayed(1, 3000);
        loadSplashAd();
    }

    private void loadSplashAd() {
        SplashAdManager.getInstance().loadSplashAd(3000, splashContainer, new SplashAdCallback() {
            @Override
            public void onSplashLoaded() {
                // A loaded ad cancels the fallback timer, leaving navigation to the ad's other
                // callbacks or the return after a click.
                adShowing = true;
                timerHandler.removeCallbacksAndMessages(null);
            }

            @Override
            public void onSplashError() {
                adShowing = true;
                goToNextPage();
            }

            @Override
            public void onSplashTimeout() {
                adShowing = true;
                goToNextPage();
            }

            @Override
            public void onSplashSkip() {
                goToNextPage();
            }

            @Override
            public void onSplashClick() {
                // Only a flag is set here; onResume acts on it when the user returns.
                adClicked = true;
            }
        });
    }

    private void goToNextPage() {
        // The fallback timer and a late ad callback may both arrive; only the first moves on.
        if (isFinishing()) {
            return;
        }
        // A signed-in user who has not done the survey goes to SexActivity first.
        if (ActionGuard.isLoggedIn()) {
            if(!YdApplication.getInstance().getBoolean("sp_key_sex_activity", false)){
                startActivity(new Intent(context, SexActivity.class));
                finish();
            }else{
                enterMain();
            }
        } else {
            Intent intent = new Intent(context, LoginActivity.class);
            // Passes this screen's name to login under the key_view extra.
            intent.putExtra("com.belnelin.bqg.key_view", activityName);
            startActivity(intent);
            finish();
        }
    }

    private void enterMain() {
        ActivityRouter.openXiaoshuo(activity);
        finish();
    }

    @Override
    public void onMessage(Message message) {
        if (message.what == 1) {
            // Example: the ad fails at 2 s, so goToNextPage runs then; the timer message at 3 s
            // finds adShowing true and is ignored.
            if (!adShowing) {
                goToNextPage();
            }
        }else if (message.what == 100002) {
            goToNextPage();
        }
    }
}
