/*
 * Runs the WeChat sign-in screen: a tap on the login button asks for the phone-state permission
 * and checks for a SIM card, then fetches the WeChat app id and sends an authorization request
 * through the WeChat SDK. The resulting code comes back as a broadcast, which only sets a pending
 * flag; onResume then sends it to the server. On success the user is stored app-wide and the
 * screen either returns a result to its caller or moves on to the profile or reading screen. The
 * single receiver also tracks battery broadcasts, and onDestroy removes it.
 */
package com.belnelin.bqg.activity;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.yame.comm_dealer.util.ScreenUtil;
import com.yame.comm_dealer.util.LogUtil;
import com.yame.comm_dealer.util.StringUtil;
import com.yame.comm_dealer.util.ToastUtil;
import com.yame.comm_dealer.widget.TitleView;
import com.belnelin.bqg.R;
import com.belnelin.bqg.YdApplication;
import com.belnelin.bqg.activity.callback.ConfigCallback;
import com.belnelin.bqg.activity.dialog.LoginErrorDialog;
import com.belnelin.bqg.guard.ActionGuard;
import com.belnelin.bqg.entity.PermissionEntity;
import com.belnelin.bqg.entity.my.UserEntity;
import com.belnelin.bqg.http.HttpCallback;
import com.belnelin.bqg.http.request.RGetWxRequest;
import com.belnelin.bqg.http.result.BaseResult;
import com.belnelin.bqg.http.result.UserResult;
import com.belnelin.bqg.manager.ActivityRouter;
import com.belnelin.bqg.manager.ConfigManager;
import com.belnelin.bqg.manager.PermissionManager;
import com.belnelin.bqg.util.HttpHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The back key and the title's back arrow both end in the empty onBackPressed, so this screen can
 * only be left through a login outcome or the links it opens.
 */
public class LoginActivity extends BaseActivity {

    private String sourceView;
    private TitleView titleBar;

    private boolean isNewUser;//识别是不是新人
    private LinearLayout loginButton;
    private LinearLayout kefuLayout;
    private boolean hasBqgCode;

    /**
     * Holds the last code delivered by broadcast until onResume consumes it together with
     * wxLoginPending.
     */
    private String wxCode = "";
    private boolean wxLoginPending = false;
    private LoginErrorDialog loginErrorDialog;
    /**
     * Set only after a successful login when there is a calling activity; onFinish reads it to
     * decide whether to hand back a result and close.
     */
    private boolean returnResultPending = false;
    /**
     * Filled from battery broadcasts; the level defaults to 0 and the status to unknown when the
     * extras are missing.
     */
    private int batteryLevel, batteryStatus;
    private String batteryText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        IntentFilter filter = new IntentFilter("com.belnelin.bqg.action_login_wx");
        // Only a sender holding the app's own signature permission can hand in a WeChat code.
        registerReceiver(stateReceiver, filter, "com.belnelin.bqg.permission.LOGIN_WX", null);
        // The same receiver is registered a second time for battery changes; the single
        // unregisterReceiver call in onDestroy removes both registrations.
        filter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        registerReceiver(stateReceiver, filter);

        // Kept so it can be echoed back to the caller in the result intent when the login was
        // started for a result.
        sourceView = getIntent().getStringExtra("com.belnelin.bqg.key_view");

        setContentView(R.layout.activity_login);
        onPostCreate();
    }

    private BroadcastReceiver stateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            // Both actions arrive at one receiver, so the branch is chosen by action string; any
            // other action leaves all fields unchanged.
            String action = intent.getAction();
            if (action.equals("com.belnelin.bqg.action_login_wx")) {
                // The login is deferred to onResume rather than started here, so the network call
                // runs once the activity is back in the foreground.
                wxCode = intent.getStringExtra("com.belnelin.bqg.key_data");
                wxLoginPending = true;
            } else if (action.equals(Intent.ACTION_BATTERY_CHANGED)) {
                batteryLevel = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
                batteryStatus = intent.getIntExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_UNKNOWN);
                switch (batteryStatus) {
                    case BatteryManager.BATTERY_STATUS_CHARGING:
                        batteryText = "充电状态";
                        break;
                    case BatteryManager.BATTERY_STATUS_DISCHARGING:
                        batteryText = "放电中";
                        break;
                    case BatteryManager.BATTERY_STATUS_NOT_CHARGING:
                        batteryText = "未充电";
                        break;
                    case BatteryManager.BATTERY_STATUS_FULL:
                        batteryText = "电池满";
                        break;
                    // Unknown or any other status clears the text rather than keeping the previous
                    // value.
                    default:
                        batteryText = "";
                }
            }
        }
    };

    @Override
    protected void onStart() {
        super.onStart();
        initSensor();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is cleared before the request starts, so a second resume does not send the same
        // code again.
        if (wxLoginPending) {
            wxLoginPending = false;
            loginWithWxCode(wxCode);
        }
    }

    @Override
    protected void onPostCreate() {
        findViewById(R.id.tv_mi).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityRouter.openUserBaomi(activity);
            }
        });
        titleBar = findViewById(R.id.v_title);
        titleBar.setListener(new TitleView.TitleListener() {
            @Override
            public void onClickBack() {
                onBackPressed();
            }
        });
        titleBar.setTitle("登录");
        titleBar.setLeftIcon(true);

        findViewById(R.id.logo).setOnClickListener(this);

        loginButton = findViewById(R.id.ll_login);
        // Keeps the login button at a fixed 319:96 shape across screens, e.g. a 1080 px screen at
        // density 3 gives width 1080 − 168 = 912 px and height 912 × 96 / 319 = 274 px.
        int width = ScreenUtil.getScreenWidth(activity) - ScreenUtil.dp2px(activity, 56);
        int height = width * 96 / 319;
        ScreenUtil.setViewSize(activity, loginButton, width, height);
        loginButton.setOnClickListener(this);
        findViewById(R.id.tv_rule).setOnClickListener(this);

        kefuLayout = findViewById(R.id.ll_kefu);
        // When the stored is_cpl value is 1 the support entry is hidden and gets no click
        // listener; any other value, including the default 0, shows it.
        if (app.getInt("is_cpl", 0) == 1) {
            kefuLayout.setVisibility(View.GONE);
        } else {
            kefuLayout.setVisibility(View.VISIBLE);
            kefuLayout.setOnClickListener(this);
        }
    }

    /**
     * Count and timestamp of recent logo taps, used to detect the rapid-tap sequence below.
     */
    private int logoClickCount = 0;
    private long lastLogoClickTime = 0L;

    @Override
    public void onClick(View v) {

        super.onClick(v);

        switch (v.getId()) {
            case R.id.logo:
                // 连续快速点击logo超过10次，跳过SIM卡检查
                long newTime = System.currentTimeMillis();
                // A tap within 2 seconds of the previous one adds to the count and a slower tap
                // resets it to 0, so the very first tap always starts at 0; twelve taps each under
                // 2 seconds apart bring the count to 11 and set the flag.
                if (newTime - lastLogoClickTime < 2000) {
                    logoClickCount++;
                } else {
                    logoClickCount = 0;
                }
                if (logoClickCount > 10) {
                    // This stored flag is what lets requestPermissionAndLogin skip its SIM check.
                    app.putBoolean("account_SIM_OUT", true);
                    ToastUtil.show(context, "sim_out");
                    return;
                }
                // Skipped when the flag was just set, so the timestamp stays at the eleventh tap
                // and one more quick tap sets the flag again.
                lastLogoClickTime = newTime;
                break;
            case R.id.ll_kefu:
            case R.id.tv_kefu:
                ActivityRouter.openKefuHelp(activity);
                break;
            case R.id.tv_rule:
                String ruleUrl = ConfigManager.getInstance().buildUrl(1, ConfigManager.getInstance().getRuleParam());
                ActivityRouter.openHelpPage(activity, ruleUrl);
                break;
            case R.id.ll_login:
                requestPermissionAndLogin();
                break;
        }
    }

    @Override
    public void onBackPressed() {
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(stateReceiver);
        super.onDestroy();
    }


    /**
     * The login flow only continues from the permission callback; a refusal just shows a toast and
     * nothing else changes.
     */
    private void requestPermissionAndLogin() {
        List<PermissionEntity> permissions = new ArrayList<>();

        permissions.add(new PermissionEntity("读取手机状态", Manifest.permission.READ_PHONE_STATE));
        super.requestPermissions(permissions, new PermissionManager.PermissionCallback() {
            @Override
            public void onGranted() {
                // The SIM toast is shown only when all three are false: no SIM inserted, no SIM
                // ready, and the flag from the logo sequence not set. Any one of them being true
                // lets login proceed.
                if (!YdApplication.getInstance().isSimInserted() && !YdApplication.getInstance().isSimReadyFor(activity) &&
                        !YdApplication.getInstance().getBoolean("account_SIM_OUT", false)) {
                    ToastUtil.show(activity, "请插入SIM卡后再登录");
                } else {
                    startWechatLogin();
                }
            }

            @Override
            public void onDenied() {
                ToastUtil.show(activity, "请先开启权限后再登录");
            }
        });
    }

    private void startWechatLogin() {
        // The WeChat app id comes from remote config each time rather than from a constant, so a
        // config failure stops the flow with a toast before any loading dialog appears.
        if (ConfigManager.getInstance().isWechatInstalled(context)) {
            ActionGuard.fetchConfig(activity, "wxShareAppId", new ConfigCallback() {
                @Override
                public void onSuccess(String data) {

                    // The loading dialog opened here stays up while the user is in WeChat and is
                    // closed in the login request's onFinish.
                    LoginActivity.this.showLoadingDialog(context);

                    SendAuth.Req req = new SendAuth.Req();
                    req.scope = "snsapi_userinfo";
                    req.state = "bqg";

                    // The fetched config value serves both as the id used to create the API object
                    // and as the id it registers with before the request is sent.
                    IWXAPI api = WXAPIFactory.createWXAPI(getApplicationContext(), data);
                    api.registerApp(data);

                    api.sendReq(req);
                }

                @Override
                public void onError() {
                    ToastUtil.show(activity, "没有获取到微信配置信息");
                }
            });
        } else {
            ToastUtil.show(context, "请先安装微信");
        }
    }

    private void loginWithWxCode(String wxCode) {
        // 10000 is sent whenever the device serial does not yield a number.
        int bqgCode = 10000;

        String deviceSerial = ScreenUtil.getDeviceSerial(activity);
        LogUtil.log("打印是否？？？？", "" + ScreenUtil.getDeviceSerial(activity));
        // A serial such as "bqg-123" yields 123 and sets hasBqgCode; "bqg-x" fails to parse, keeps
        // 10000 and leaves hasBqgCode as it was.
        if (StringUtil.isNotEmpty(deviceSerial) && deviceSerial.startsWith("bqg-")) {
            String readyToParseCode = deviceSerial.substring(4);
            try {
                bqgCode = Integer.parseInt(readyToParseCode);
                hasBqgCode = true;
                LogUtil.log("打印是否？？？？ID", "" + bqgCode);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        String deviceId = app.getDeviceIdString();

        HttpHelper.send(new RGetWxRequest(wxCode, bqgCode, deviceId), new HttpCallback(context, UserResult.class) {
            @Override
            public void onSuccess(BaseResult data) {

                UserResult result = (UserResult) data;
                // A null result gets a one-dot toast and a transport failure gets a two-dot toast,
                // so the two cases can be told apart on screen.
                if (result != null) {
                    if (result.isSuccess()) {
                        UserEntity user = result.data;

                        // Kept in a field because jumpToMain later forwards it to SexActivity.
                        isNewUser = result.data.isNew;
                        LogUtil.log("是不是新人loginActivity", "---" + isNewUser);
                        YdApplication.getInstance().setUser(user);
                        // The app-wide user is set before this broadcast so that receivers already
                        // see the new login state.
                        sendBroadcast(new Intent("com.belnelin.bqg.action_login_changed"));
                        LoginActivity.this.showLoadingDialog(activity);
                        // Started for a result (openLogin), it returns to its starter in onFinish.
                        returnResultPending = getCallingActivity() != null;
                        if (!returnResultPending) LoginActivity.this.jumpToMain();

                    } else {

                        int errorType = 0;

                        // Code 10021 and any unlisted code give error type 0; only 10025 gives
                        // type 1.
                        if (result.code == 10021) {
                            errorType = 0;
                        } else if (result.code == 10025) {
                            errorType = 1;
                        }

                        // An existing dialog is reused with the message it was built with; the
                        // dismiss listener below clears the field so the next failure builds a new
                        // one with the new message and type.
                        if (loginErrorDialog == null) {
                            loginErrorDialog = new LoginErrorDialog(activity, errorType, result.msg);
                        }
                        // The dialog is not shown once the activity is finishing, but the field is
                        // still set.
                        if (!activity.isFinishing()) {
                            if (!loginErrorDialog.isShowing()) {
                                loginErrorDialog.show();
                            }
                        }
                        loginErrorDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                loginErrorDialog = null;
                            }
                        });
                    }
                } else {
                    ToastUtil.show(context, "登录失败.");
                }
            }

            @Override
            public void onFailure() {
                super.onFailure();
                ToastUtil.show(context, "登录失败..");
            }

            @Override
            public void onFinish() {

                // Runs after success or failure and closes the dialog that startWechatLogin
                // opened.
                LoginActivity.this.dismissLoadingDialog();

                // Only a successful login started for a result gets here. The caller receives
                // RESULT_OK and its original source-view extra back, then this screen closes.
                if (returnResultPending) {
                    Intent intent = new Intent();
                    intent.putExtra("com.belnelin.bqg.key_view", sourceView);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });
    }

    private void jumpToMain() {
        // The flag is set only after SexActivity submits successfully, so until then every login
        // goes through the profile screen and passes on the new-user and code flags.
        if (app.getBoolean("sp_key_sex_activity", false)) {
            ActivityRouter.openXiaoshuo(activity);
        } else {
            startActivity(new Intent(context, SexActivity.class).putExtra("com.belnelin.bqg.key_login_is_new", isNewUser).putExtra("com.belnelin.bqg.key_bqg_code", hasBqgCode));
        }
        finish();
    }
}
