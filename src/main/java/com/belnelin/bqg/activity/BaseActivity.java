/*
 * Base activity for the app's pages: it wires each page into app-wide broadcasts, records the page
 * when it opens, styles the status bar according to the concrete subclass, and undoes this work in
 * onDestroy. One main-thread Handler runs three self-rescheduling loops. One polls the foreground
 * package for task pages, one counts down the task time limit, and one shows or hides the floating
 * window. Background threads do the package lookups and post their results back through the same
 * Handler. A permission flow for usage access and overlay drawing decides whether the suspension
 * controller is enabled and which parts of the prompt view, bound in initViews, are visible. The
 * class also has helpers for switching fragments, showing a loading dialog, setting view
 * visibility, sampling the accelerometer and showing task dialogs.
 */
package com.belnelin.bqg.activity;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gyf.barlibrary.BarHide;
import com.gyf.barlibrary.ImmersionBar;
import com.tencent.tauth.Tencent;
import com.umeng.analytics.MobclickAgent;
import com.yame.comm_dealer.util.LogUtil;
import com.yame.comm_dealer.util.ScreenUtil;
import com.yame.comm_dealer.util.StringUtil;
import com.yame.comm_dealer.util.ToastUtil;
import com.yame.comm_dealer.widget.TitleView;
import com.belnelin.bqg.R;
import com.belnelin.bqg.YdApplication;
import com.belnelin.bqg.activity.account.LotteryActivity;
import com.belnelin.bqg.activity.account.VipDetailActivity;
import com.belnelin.bqg.activity.account.VipListActivity;
import com.belnelin.bqg.activity.answer.AnswerPhotoActivity;
import com.belnelin.bqg.activity.answer.DetailAnswerActivity;
import com.belnelin.bqg.activity.answer.DetailAnswerUrlActivity;
import com.belnelin.bqg.activity.callback.ConfigCallback;
import com.belnelin.bqg.activity.callback.TaskCallback;
import com.belnelin.bqg.activity.callback.TodayTaskCallback;
import com.belnelin.bqg.activity.daka.DakaWebActivity;
import com.belnelin.bqg.activity.daren.DarenWebActivity;
import com.belnelin.bqg.activity.dialog.CardTicketDialog;
import com.belnelin.bqg.activity.dialog.BindDialog;
import com.belnelin.bqg.activity.dialog.CoinDialog;
import com.belnelin.bqg.activity.dialog.CpaDialog;
import com.belnelin.bqg.activity.dialog.DakaShareDialog;
import com.belnelin.bqg.activity.dialog.DarenDialog;
import com.belnelin.bqg.activity.dialog.DakaSuccessDialog;
import com.belnelin.bqg.activity.dialog.LoadingDialog;
import com.belnelin.bqg.activity.dialog.NewUserDialog;
import com.belnelin.bqg.activity.dialog.ResultDialog;
import com.belnelin.bqg.activity.dialog.RewardDialog;
import com.belnelin.bqg.activity.dialog.StepDialog;
import com.belnelin.bqg.activity.dialog.TaskPassDialog;
import com.belnelin.bqg.activity.dialog.UploadDialog;
import com.belnelin.bqg.activity.dialogactivity.ExchangeDialog;
import com.belnelin.bqg.activity.hd.HdRuleActivity;
import com.belnelin.bqg.activity.invite.InviteActivity;
import com.belnelin.bqg.activity.jincai.JingcaiWebViewActivity;
import com.belnelin.bqg.activity.main.TabsActivity;
import com.belnelin.bqg.activity.sign.SignSevenDayActivity;
import com.belnelin.bqg.activity.task.DetailAsoTaskActivity;
import com.belnelin.bqg.activity.task.DetailCpaActivity;
import com.belnelin.bqg.activity.task.DetailCpaAfterActivity;
import com.belnelin.bqg.activity.task.DetailCpaUrlActivity;
import com.belnelin.bqg.activity.task.DetailCplActivity;
import com.belnelin.bqg.activity.task.DetailCplAndCpaActivity;
import com.belnelin.bqg.activity.task.DetailTaskTypeMoreActivity;
import com.belnelin.bqg.activity.task.DetailUploadManystepsActivity;
import com.belnelin.bqg.activity.task.DetailUploadOnestepActivity;
import com.belnelin.bqg.activity.task.GonglueAcitivty;
import com.belnelin.bqg.activity.task.OneCashActivity;
import com.belnelin.bqg.activity.task.TaskUploadItemActivity;
import com.belnelin.bqg.activity.task.TodayTaskActivity;
import com.belnelin.bqg.activity.xiaochengxu.AdActivity;
import com.belnelin.bqg.activity.xiaochengxu.NanfengChuanguanActivity;
import com.belnelin.bqg.activity.xiaochengxu.NanfengChuanguanAllActivity;
import com.belnelin.bqg.activity.xiaochengxu.NanfengDaBangActivity;
import com.belnelin.bqg.activity.xiaochengxu.NanfengDetailActivity;
import com.belnelin.bqg.activity.xiaochengxu.NanfengTimeActivity;
import com.belnelin.bqg.guard.ActionGuard;
import com.belnelin.bqg.common.SuspensionController;
import com.belnelin.bqg.cpl.activity.CplGameActivity;
import com.belnelin.bqg.cpl.activity.CplGameRuleActivity;
import com.belnelin.bqg.entity.AdVideoEntity;
import com.belnelin.bqg.entity.PermissionEntity;
import com.belnelin.bqg.entity.cardticket.CardTomorrowEntity;
import com.belnelin.bqg.entity.cardticket.TicketEntity;
import com.belnelin.bqg.entity.task.TaskCpaFinishEntity;
import com.belnelin.bqg.entity.task.TaskEntity;
import com.belnelin.bqg.entity.task.TaskTopTodayEntity;
import com.belnelin.bqg.entity.task.TaskUploadStepEntity;
import com.belnelin.bqg.entity.xuanfu.SuspensionEntity;
import com.belnelin.bqg.entity.xuanfu.XuanfuDataInfoEntity;
import com.belnelin.bqg.floatwindow.FloatWindowManager;
import com.belnelin.bqg.greendao.gen.TaskDownApkDao;
import com.belnelin.bqg.helper.TaskHelper;
import com.belnelin.bqg.http.HttpCallback;
import com.belnelin.bqg.http.request.task.RGetTaskTimeRequest;
import com.belnelin.bqg.http.result.BaseResult;
import com.belnelin.bqg.http.result.task.TaskTimeResult;
import com.belnelin.bqg.callback.CardDialogCallback;
import com.belnelin.bqg.manager.ConfigManager;
import com.belnelin.bqg.manager.PermissionManager;
import com.belnelin.bqg.share.TencentListener;
import com.belnelin.bqg.shanhu.dialog.ShanhuDialog;
import com.belnelin.bqg.sign15.activity.CommenSignActivity;
import com.belnelin.bqg.sign15.activity.TaskSignActivity;
import com.belnelin.bqg.sign15.activity.TaskSignFiveActivity;
import com.belnelin.bqg.sign15.entity.SignHongbaoEntity;
import com.belnelin.bqg.util.HttpHelper;
import com.belnelin.bqg.util.LayoutUtil;
import com.belnelin.bqg.widget.MyProgressView;
import com.belnelin.bqg.xianwan.TaskDetailXanWanActivity;
import com.zzhoujay.richtext.RichText;

import java.util.List;

public class BaseActivity extends AppCompatActivity implements View.OnClickListener, CardDialogCallback {
    /**
     * Read once in onCreate, when the page visit is recorded, so a value assigned after
     * super.onCreate() does not reach that record.
     */
    protected String pageParam = "";
    /**
     * When false, onCreate returns before any status-bar styling and onDestroy skips
     * ImmersionBar.destroy(). It has to be set before super.onCreate() and left unchanged, so that
     * init and destroy stay paired.
     */
    public boolean immersionEnabled = true;
    public TitleView titleView;
    public int screenWidth;
    public int pageType;
    public String activityName;
    public boolean titleVisible;
    /**
     * context and activity are both set to this in onCreate and are null until then; most helpers
     * below go through activity.
     */
    protected Context context;
    protected YdApplication app;
    protected Activity activity;
    /**
     * currentFragment and currentTab are kept by showFragment; currentFragment is the fragment
     * hidden on the next switch.
     */
    protected Fragment currentFragment = null;
    protected int currentTab = -1;
    protected boolean isRefreshing = false;

    public int counter = 0;
    public String extraText;
    public AdVideoEntity adVideo;
    public StepDialog stepDialog;
    public ResultDialog resultDialog;
    public RewardDialog rewardDialog;
    public CoinDialog coinDialog;
    public List<TaskUploadStepEntity> uploadSteps;
    public List<TaskCpaFinishEntity> cpaFinishList;
    public UploadDialog uploadDialog;
    public CpaDialog cpaDialog;

    public CardTicketDialog cardTicketDialog;
    public BindDialog bindDialog;
    public NewUserDialog newUserDialog;
    public TaskPassDialog taskPassDialog;
    public boolean hasReward;

    public TaskEntity currentTask;
    public float ratio;
    public float scale = 0.0f;
    public int taskCount;
    public boolean checked;
    /**
     * Reset to false in onResume; subclasses are responsible for setting it when they treat the
     * page as paused.
     */
    public boolean paused;
    public int pageNum;
    public boolean isLoadingMore;
    public LinearLayout layoutRoot;
    public TextView tvTitle;
    public int spanCount;


    public int screenHeight;
    /**
     * Both are computed in initViews from screenWidth and then used to size the permission prompt
     * views.
     */
    public int contentWidth;
    public int contentHeight;

    public ImageView imgText ;
    public RelativeLayout reOne ;
    public RelativeLayout reTwo ;
    public com.belnelin.bqg.data.DataManager dataManager;
    /**
     * showFragment indexes this list by tab number when the FragmentManager holds no fragment
     * under that tag, so it must be filled before the first switch.
     */
    protected List<Fragment> fragments;
    public TextView tvOne;
    public TextView tvTwo;
    //悬浮框
    public boolean hasUsageAccess;//获取权限
    /**
     * Filled in by refreshPermissionState; on older platform versions both are forced to true.
     */
    public boolean canDrawOverlays;//悬浮窗口
    public FloatWindowManager floatWindowManager;
    /**
     * Package the floating window follows. The 300321 poll keeps running only while this is
     * non-empty, and 300322 compares the foreground package against it.
     */
    public String floatPackageName;
    /**
     * Passed to the floating window through setData each time the window is shown; when it is
     * null, the window keeps whatever data it had.
     */
    public XuanfuDataInfoEntity suspensionData;
    public List<SuspensionEntity> suspensionList;
    /**
     * Set by the receiver when the account is lost or the login changes; subclasses read it to
     * reload their content.
     */
    public boolean needRefresh;

    /**
     * Dispatches each app-internal action. The navigation actions switch the tab inside
     * TabsActivity and make every other page finish, so a single broadcast unwinds the open pages
     * back to the tab screen.
     */
    private BroadcastReceiver closeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            LogUtil.log("onReceive", "" + intent.getAction());
            // Every registered activity receives this action and finishes, so one broadcast closes
            // all pages that are open.
            if (intent.getAction().equals("com.belnelin.bqg.action_close_app")) {
                finish();
            } else if (intent.getAction().equals("com.belnelin.bqg.action_lose_account")) {
                // The tab screen and the login page stay open and clear the user so they can
                // redraw as logged out; any other page closes.
                if (activity instanceof TabsActivity || activity instanceof LoginActivity) {
                    app.setUser(null);
                    needRefresh = true;
                } else {
                    finish();
                }
            } else if (intent.getAction().equals("com.belnelin.bqg.action_login_changed")) {
                needRefresh = true;
            } else if (intent.getAction().equals("com.belnelin.bqg.action_to_cpl")) {
                if (activity instanceof TabsActivity) {
                    ((TabsActivity) activity).openSelectTabDefault();
                } else {
                    finish();
                }
            } else if (intent.getAction().equals("com.belnelin.bqg.action_to_doing")) {
                if (activity instanceof TabsActivity) {
                    ((TabsActivity) activity).openSelectTabDeposit();
                } else {
                    finish();
                }
            } else if (intent.getAction().equals("com.belnelin.bqg.action_to_upload")) {
                if (activity instanceof TabsActivity) {
                    ((TabsActivity) activity).openSelectTabWithdraw();
                } else {
                    finish();
                }
            } else if (intent.getAction().equals("com.belnelin.bqg.action_to_my")) {
                if (activity instanceof TabsActivity) {
                    ((TabsActivity) activity).openMyTab();
                } else {
                    finish();
                }
            } else if (intent.getAction().equals("com.belnelin.bqg.action_to_main")) {
                if (activity instanceof TabsActivity) {
                    // Tab index sent with the broadcast; 0 is used when the extra is absent.
                    int index = intent.getIntExtra("com.belnelin.bqg.key_data", 0);
                    ((TabsActivity) activity).openTabAndRoute(index);
                } else {
                    finish();
                }
            } else if (intent.getAction().equals("com.belnelin.bqg.action_to_everyday_hongbao")) {
                if (activity instanceof TabsActivity) {
                    ((TabsActivity) activity).openMoneyTab();
                } else {
                    finish();
                }
            } else if (intent.getAction().equals("com.belnelin.bqg.action_to_daka_shapr")) {
                // BaseActivity.this and activity refer to the same object once onCreate has run;
                // the share dialog opens only on the check-in web page.
                if (BaseActivity.this instanceof DakaWebActivity) {

                    DakaShareDialog shareDialog = new DakaShareDialog(activity);

                    // Showing a dialog on a window that is finishing can fail, so the dialog is
                    // shown only while the page is alive.
                    if (!activity.isFinishing() && !shareDialog.isShowing()) {
                        shareDialog.show();
                    }
                }
            } else if (intent.getAction().equals("com.belnelin.bqg.action_to_daka_success")) {
                if (BaseActivity.this instanceof DakaWebActivity) {

                    DakaSuccessDialog successDialog = new DakaSuccessDialog(activity);

                    if (!activity.isFinishing() && !successDialog.isShowing()) {
                        successDialog.show();
                    }
                }
            } else if (intent.getAction().equals("com.belnelin.bqg.action_to_daren_dialog")) {
                if (BaseActivity.this instanceof DarenWebActivity) {
                    // The dialog gets its share content from the page, which is why this branch is
                    // limited to DarenWebActivity.
                    DarenDialog dialog = new DarenDialog(activity, ((DarenWebActivity) activity).getShareInfo());
                    if (!activity.isFinishing() && !dialog.isShowing()) {
                        dialog.show();
                    }
                }
            } else if (intent.getAction().equals("com.belnelin.bqg.action_close_answer_activity")) {
                if (BaseActivity.this instanceof DetailAnswerActivity) {
                    finish();
                }
            } else if (intent.getAction().equals("com.belnelin.bqg.action_jingcai_activity")) {
                if (BaseActivity.this instanceof JingcaiWebViewActivity) {
                    ((JingcaiWebViewActivity) activity).refreshPage();
                }
            } else if (intent.getAction().equals("com.belnelin.bqg.action_jingcai_activity1")) {
                if (BaseActivity.this instanceof JingcaiWebViewActivity) {
                    ExchangeDialog dialog = new ExchangeDialog(activity);
                    dialog.show();
                }
            } else if (intent.getAction().equals("com.belnelin.bqg.action_to_task_activity")) {
                // Task detail pages close on this action; other pages ignore it.
                if (BaseActivity.this instanceof DetailCpaActivity || BaseActivity.this instanceof DetailCplActivity || BaseActivity.this instanceof DetailAnswerActivity || BaseActivity.this instanceof DetailAnswerUrlActivity) {
                    finish();
                }
            } else if (intent.getAction().equals("com.belnelin.bqg.action_xuanfu_view")) {
                // The page check here only decides whether to log. The poll restart that follows
                // runs on every page that receives the action.
                if (BaseActivity.this instanceof DetailCpaActivity || BaseActivity.this instanceof DetailAnswerActivity || BaseActivity.this instanceof DetailAnswerUrlActivity || BaseActivity.this instanceof DetailUploadOnestepActivity || BaseActivity.this instanceof TaskUploadItemActivity || BaseActivity.this instanceof DetailCpaUrlActivity || BaseActivity.this instanceof DetailUploadManystepsActivity) {
                    LogUtil.log(activityName, "ACTION_XUANFU_VIEW");
                }
                // Removing before sending leaves a single pending poll, so repeated broadcasts do
                // not start parallel floating-window loops.
                handler.removeMessages(300321);
                handler.sendEmptyMessageDelayed(300321, 1000);
            } else if (intent.getAction().equals("action_show_task_shanhu_finish")) {
                showShanhuDialog();
            }
        }
    };

    public TextView tvSecond;
    public TextView tvThird;
    public TextView tvFirst;
    public TextView tvFourth;
    public TextView tvFifth;
    public MyProgressView progressView;
    public TextView timeText;
    public TextView tvHint;
    public boolean isShowingTask;

    public PermissionManager permissionManager;
    public TaskDownApkDao taskDownApkDao;

    public TextView tvMoney;
    public TextView tvCoin;
    public TextView tvSign;
    public TextView tvCountdown;
    public TextView tvTip;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets up the RichText cache for this page; onDestroy calls RichText.recycle() as its
        // counterpart.
        RichText.initCacheDir(this);

        // Lists the actions the receiver handles; an action missing from this filter is never
        // delivered, even when the receiver has a branch for it.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.belnelin.bqg.action_close_app");
        intentFilter.addAction("com.belnelin.bqg.action_lose_account");
        intentFilter.addAction("com.belnelin.bqg.action_login_changed");
        intentFilter.addAction("com.belnelin.bqg.action_to_cpl");
        intentFilter.addAction("com.belnelin.bqg.action_to_doing");
        intentFilter.addAction("com.belnelin.bqg.action_to_upload");
        intentFilter.addAction("com.belnelin.bqg.action_to_star");
        intentFilter.addAction("com.belnelin.bqg.action_to_my");
        intentFilter.addAction("com.belnelin.bqg.action_to_daka_shapr");
        intentFilter.addAction("com.belnelin.bqg.action_to_daka_success");
        intentFilter.addAction("com.belnelin.bqg.action_to_daren_dialog");
        intentFilter.addAction("com.belnelin.bqg.action_close_answer_activity");
        intentFilter.addAction("com.belnelin.bqg.action_jingcai_activity");
        intentFilter.addAction("com.belnelin.bqg.action_jingcai_activity1");
        intentFilter.addAction("com.belnelin.bqg.action_to_main");
        intentFilter.addAction("com.belnelin.bqg.action_to_task_activity");
        intentFilter.addAction("com.belnelin.bqg.action_xuanfu_view");
        intentFilter.addAction("com.belnelin.bqg.action_to_everyday_hongbao");
        intentFilter.addAction("action_show_task_shanhu_finish");
        // From API 33 the receiver is registered as not exported, so broadcasts from other apps
        // are not delivered to it; older versions use the two-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(closeReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(closeReceiver, intentFilter);
        }
        // Adjusts the content view only when LayoutUtil reports that this device needs it.
        if (LayoutUtil.needAdjust(this)) {
            LayoutUtil.adjust(findViewById(android.R.id.content));
        }
        // Assigned before the lines below because they, and the rest of the class, use activity as
        // their Context.
        context = this;
        activity = this;
        // Keeps a reference to the shared floating-window manager; onResume hides it and onDestroy
        // clears this field.
        floatWindowManager = FloatWindowManager.getInstance(this);
        app = YdApplication.getInstance();
        screenWidth = ScreenUtil.getScreenWidth(activity);
        screenHeight = ScreenUtil.getScreenHeight(activity);
        activityName = this.getClass().getName();
        // Keeps only the simple class name, for example
        // "com.belnelin.bqg.activity.main.TabsActivity" becomes "TabsActivity". This name is stored,
        // logged and passed to the package lookup.
        activityName = activityName.substring(activityName.lastIndexOf(".") + 1);//获取当前的类名的短类名
        // Stored in app-wide storage under one key, so each newly created page overwrites the
        // value and it holds the page created most recently.
        YdApplication.getInstance().putString("ACTIVITYNAME", activityName);
        // Records the page entry with the short name, the event value 1 and pageParam.
        ActionGuard.record(this, activityName, 1, pageParam);
        if (!immersionEnabled) {
            return;
        }
        // The first matching branch wins. The VipDetailActivity/TabsActivity branch and the
        // HelpActivity branch are empty, so those pages keep their own status bar; any page not
        // listed gets the white bar with dark text in the final else.
        if (this instanceof SplashActivity) {
            ImmersionBar.with(this).reset().hideBar(BarHide.FLAG_HIDE_STATUS_BAR).init();
        } else if (this instanceof SexActivity) {
            ImmersionBar.with(this).reset().statusBarDarkFont(false).flymeOSStatusBarFontColor(R.color.white).init();
        } else if (this instanceof VipListActivity) {
            ImmersionBar.with(this).reset().statusBarColor(R.color.commen_4A4C5B).statusBarDarkFont(false, 0.5f).fitsSystemWindows(true).flymeOSStatusBarFontColor(R.color.white).fullScreen(true).init();
        } else if (this instanceof OneCashActivity || this instanceof LotteryActivity || this instanceof DetailAnswerActivity || this instanceof DetailCpaActivity || this instanceof DetailUploadManystepsActivity || this instanceof DetailUploadOnestepActivity || this instanceof DetailCplActivity || this instanceof DetailCplAndCpaActivity || this instanceof DetailCpaAfterActivity || this instanceof TodayTaskActivity || this instanceof DetailAnswerUrlActivity || this instanceof AdActivity || this instanceof GonglueAcitivty || this instanceof InviteActivity || this instanceof DetailAsoTaskActivity || this instanceof SignSevenDayActivity || this instanceof DetailTaskTypeMoreActivity || this instanceof DetailCpaUrlActivity || this instanceof NanfengDetailActivity || this instanceof NanfengChuanguanActivity || this instanceof NanfengDaBangActivity || this instanceof NanfengTimeActivity || this instanceof NanfengChuanguanAllActivity || this instanceof CplGameActivity || this instanceof CplGameRuleActivity || this instanceof CommenSignActivity || this instanceof TaskSignActivity || this instanceof TaskSignFiveActivity || this instanceof TaskDetailXanWanActivity) {
            ImmersionBar.with(this).reset().statusBarDarkFont(false, 0.5f).fullScreen(false).init();
        } else if (this instanceof DakaWebActivity) {
            ImmersionBar.with(this).reset().statusBarDarkFont(true, 0.5f).flymeOSStatusBarFontColor(R.color.black).fullScreen(true).init();
        } else if (this instanceof VipDetailActivity || this instanceof TabsActivity) {
        } else if (this instanceof HdRuleActivity) {
            ImmersionBar.with(this).reset().statusBarView(R.id.v_title).statusBarColor(R.color.hd_blue).statusBarDarkFont(false, 0.5f).flymeOSStatusBarFontColor(R.color.white).fullScreen(true).init();
        } else if (this instanceof AnswerPhotoActivity) {
            ImmersionBar.with(this).reset().hideBar(BarHide.FLAG_HIDE_STATUS_BAR).fullScreen(true).init();
        } else if (this instanceof JingcaiWebViewActivity) {
            ImmersionBar.with(this).reset().statusBarColor(R.color.commen_4A4C5B).statusBarDarkFont(false).fitsSystemWindows(true).flymeOSStatusBarFontColor(R.color.white).fullScreen(true).init();
        } else if (this instanceof HelpActivity) {
        } else {
            ImmersionBar.with(this).reset().statusBarColor(R.color.white).statusBarDarkFont(true, 0.5f).fitsSystemWindows(true).flymeOSStatusBarFontColor(R.color.black).fullScreen(true).init();
        }
    }

    /**
     * Call this only after setContentView with a layout that has all of these ids; a missing id
     * leaves a null view, and the click-listener calls then throw. Example: screenWidth 1080 with
     * dp2px(198) = 594 gives contentWidth 486 and an image height of 486*21/179 = 57 (integer
     * division). With dp2px(50) = 150, contentHeight is 930 and each hint box is 930*200/325 = 572
     * high.
     */
    public void initViews() {
        contentWidth = screenWidth - ScreenUtil.dp2px(activity, 198);
        contentHeight = screenWidth - ScreenUtil.dp2px(activity, 50);
        firstDialogView = findViewById(R.id.rl_first_dialog);
        imgText = findViewById(R.id.img_text);
        reOne = findViewById(R.id.re_one);
        reTwo = findViewById(R.id.re_two);
        tvOne = findViewById(R.id.tv_one);
        tvTwo = findViewById(R.id.tv_two);
        tvOne.setOnClickListener(this);
        tvTwo.setOnClickListener(this);
        firstDialogView.setOnClickListener(this);
        ScreenUtil.setViewSize(activity, imgText,contentWidth,contentWidth*21/179);
        ScreenUtil.setViewSize(activity, reOne,contentHeight,contentHeight*200/325);
        ScreenUtil.setViewSize(activity, reTwo,contentHeight,contentHeight*200/325);
    }

    /**
     * Empty on purpose; subclasses override it to handle the tvOne, tvTwo and prompt-view clicks
     * registered in initViews.
     */
    @Override
    public void onClick(View view) {

    }

    /**
     * Pairs with MobclickAgent.onPause so analytics can measure the page session.
     */
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        paused = false;
        // Hides the floating window while one of the app's pages is in front. The singleton call
        // below covers the case where the field has already been cleared.
        if (floatWindowManager != null) {
            floatWindowManager.hide();
        }
        FloatWindowManager.getInstance(activity).hide();
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * Teardown runs in a fixed order. Pending HTTP requests tagged with this activity are
     * cancelled so their callbacks do not reach a dead page. The receiver registered in onCreate
     * is removed, the guide overlay is removed, and then the Handler queue and the sensor listener
     * are cleared.
     */
    @Override
    protected void onDestroy() {
        HttpHelper.cancel(activity);
        // Registration in onCreate is unconditional, so this unregister call has a matching
        // registration.
        unregisterReceiver(closeReceiver);
        if (guideController != null) {
            guideController.remove();
        }
        super.onDestroy();
        FloatWindowManager.getInstance(activity).hide();
        // Once this is cleared, code that still needs the window goes through
        // FloatWindowManager.getInstance, as onResume and the 300322 branch do.
        floatWindowManager = null;
        if (immersionEnabled) {
            ImmersionBar.with(this).destroy();
        }
        if (handler != null) {
            // Drops all pending loop messages. A lookup thread that is still running can post
            // afterwards, and the isDestroyed check in the Handler stops that message from
            // restarting a loop.
            handler.removeCallbacksAndMessages(null);
        }
        RichText.recycle();
        // 释放 Sensor 监听
        if (sensorManager != null) {
            sensorManager.unregisterListener(sensorListener);
            sensorManager = null;
        }
    }

    /**
     * Blocks re-entrant calls, for example a fragment callback fired during
     * executePendingTransactions that calls showFragment again. It is reset after the try, so an
     * exception caught there does not leave it set.
     */
    private boolean switchingFragment = false;

    /**
     * tab has to be a valid index into fragments. The fragment shown now is hidden on the next
     * call, so only one tab is visible at a time.
     */
    public void showFragment(int tab) {
        if (switchingFragment) return;
        switchingFragment = true;
        currentTab = tab;
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (currentFragment != null) {
            transaction.hide(currentFragment);
        }

        // After the activity is recreated, the FragmentManager restores fragments under their
        // tags. Looking the tag up first reuses the restored instance instead of adding the list
        // entry a second time.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag("tag" + tab);
        // A fragment found by tag is already managed, so it is only shown, never added again.
        boolean recreate = fragment != null;

        if (fragment == null) {
            fragment = fragments.get(currentTab);
        }
        currentFragment = fragment;
        try {
            // Flushes earlier commits so that isAdded() reflects them; otherwise a fragment from a
            // commit that has not yet run would look new and be added twice.
            getSupportFragmentManager().executePendingTransactions();
            if (!fragment.isAdded() && !recreate) {
                LogUtil.log("frag", "fragment_new" + tab);
                transaction.add(R.id.fl_contain, fragment, "tag" + tab);
            } else {
                LogUtil.log("frag", "fragment_show" + tab);
                transaction.show(fragment);
            }
            // Allows the switch after onSaveInstanceState without an IllegalStateException, at the
            // price that this switch may be lost if the state is restored.
            transaction.commitAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
        switchingFragment = false;
    }

    protected void onPostCreate() {
    }

    protected void onLoadTasks() {
    }

    public LoadingDialog loadingDialog;
    public boolean requestBusy;

    /**
     * Creates the dialog once and reuses it until dismissLoadingDialog clears it; the finishing
     * check keeps it from showing on a page that is closing.
     */
    public void showLoadingDialog(Context mContext) {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this.activity, Gravity.CENTER, null);
        }
        if (!activity.isFinishing() && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    /**
     * Clearing the field after dismissing makes the next show create a fresh dialog; an exception
     * thrown by dismiss, for example when the window is already gone, is swallowed.
     */
    protected void dismissLoadingDialog() {
        try {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
                loadingDialog = null;
            }
        } catch (Exception e) {

        }
    }

    protected SwipeRefreshLayout swipeRefreshLayout;
    protected int pageNo, pageSize = 10;
    public int loadMode;

    /**
     * Number of refresh requests still outstanding. Example: set it to 2 before two requests; the
     * first finishRefresh brings it to 1 and changes nothing, and the second brings it to 0 and
     * stops the spinner and the loading dialog. If it was never set, the first call goes to -1 and
     * clears them at once.
     */
    protected int refreshCount = 0;

    public void finishRefresh() {
        refreshCount--;
        if (refreshCount <= 0) {
            swipeRefreshLayout.setRefreshing(false);
            dismissLoadingDialog();
        }
    }

    /**
     * The manager is built once, with the callback from the first call. Later calls reuse that
     * manager and do not pass their own callback to it.
     */
    public void requestPermissions(List<PermissionEntity> list, PermissionManager.PermissionCallback callback) {
        if (permissionManager == null) {
            permissionManager = new PermissionManager(this, callback);
        }
        permissionManager.request(list);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 16425 is forwarded to the manager; results with any other code go to
        // super alone.
        if (requestCode == 16425) {
            if (permissionManager != null) {
                permissionManager.onRequestPermissionsResult(permissions, grantResults);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Routes results by request code. 16432 comes back from the permission settings screen,
        // and 16469 is decided by whether a device id is now available. 10103 and 10104 go to the
        // Tencent SDK with a TencentListener, and 4047 is the overlay settings screen opened by
        // requestOverlayPermission.
        if (requestCode == 16432) {
            if (permissionManager != null) {
                permissionManager.onSettingResult();
            }
        } else if (requestCode == 16469) {
            // This assumes requestPermissions has already created permissionManager in this
            // activity.
            PermissionManager.PermissionCallback callback = permissionManager.getCallback();
            if (StringUtil.isNotEmpty(YdApplication.getInstance().getDeviceIdString())) {
                if (callback != null) {
                    callback.onGranted();
                }
            } else {
                if (callback != null) {
                    callback.onDenied();
                }
            }
        } else if (requestCode == 10103 || requestCode == 10104) {
            Tencent.onActivityResultData(requestCode, resultCode, data, new TencentListener());
        } else if (requestCode == 4047) {
            onOverlayPermissionResult();
        }
    }

    /**
     * Marks a task as being shown, then hands the display to TaskHelper together with the caller's
     * callback.
     */
    public void showTask(TaskCallback callback) {
        isShowingTask = true;
        TaskHelper.getInstance().showTask(activity, callback);
    }

    /**
     * Fetched lazily from the app's DAO session and kept for the life of the page.
     */
    public void initTaskDownApkDao() {
        if (taskDownApkDao == null) {
            taskDownApkDao = YdApplication.getDaoSession().getTaskDownApkDao();
        }
    }

    /**
     * sessionKey and taskType are sent along with every requestConfig call.
     */
    public String sessionKey;
    public int taskType;
    public int retryCount;
    // 加速度传感器相关变量
    public SensorManager sensorManager;
    public Sensor accelerometer;
    public float accelX, accelY, accelZ;
    /**
     * While true, sensor events still arrive but the stored readings stay at the values they had
     * when it was set.
     */
    public boolean sensorLocked;// 是否锁定当前数据

    /**
     * Registers the listener only once per page, on the first call; onDestroy unregisters it and
     * clears sensorManager.
     */
    public void initSensor() {
        if (sensorManager == null) {
            sensorManager = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
            accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            sensorManager.registerListener(sensorListener, accelerometer, SensorManager.SENSOR_DELAY_NORMAL);
        }

    }

    // 传感器监听器
    public SensorEventListener sensorListener = new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent event) {
            // For TYPE_ACCELEROMETER, values[0..2] are the acceleration along the device's x, y
            // and z axes in m/s².
            float[] acceleration = event.values;
            // 只有在未锁定时才更新传感器数据
            if (!sensorLocked) {
                accelX = acceleration[0];
                accelY = acceleration[1];
                accelZ = acceleration[2];
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {

        }
    };


    /**
     * Sends the latest accelerometer readings along with sessionKey and taskType. The readings
     * stay 0 until initSensor has run and the first event has arrived.
     */
    public void requestConfig(Activity activity, ConfigCallback callback) {
        ConfigManager.getInstance().request(activity, sessionKey, taskType, accelX, accelY, accelZ, callback);
    }

    /**
     * Null entries are skipped, so callers can pass views that a given layout does not contain.
     */
    public void showViews(View... views) {
        for (View view : views) {
            if (view != null) {
                view.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * INVISIBLE keeps the view's layout space, whereas hideViews uses GONE and releases it.
     */
    public void invisibleViews(View... views) {
        for (View view : views) {
            if (view != null) {
                view.setVisibility(View.INVISIBLE);
            }
        }
    }

    public void hideViews(View... views) {
        for (View view : views) {
            if (view != null) {
                view.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Seconds left for the countdown driven by message 10003; each tick decrements it by one.
     */
    public int remainSeconds;
    public SuspensionController suspensionController;//悬浮框
    /**
     * Seconds between foreground checks; message 10001 schedules the next 10002 with this delay.
     */
    public int checkIntervalSec = 10;
    public boolean suspensionShown;

    public View firstDialogView;

    public boolean firstDialogShown;
    /**
     * Set just before the usage-access settings screen is opened, so a subclass can tell on resume
     * that the user came back from it.
     */
    public boolean usageSettingsOpened;

    /**
     * The lookup runs on a new thread and the result returns through message 300322, so the view
     * work happens on the main thread. From Lollipop on, ConfigManager resolves the package; older
     * versions read the top activity of the running task. topPackageName is written from that
     * worker thread.
     */
    public void checkFloatPackage() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    topPackageName = ConfigManager.getInstance().getTopPackageName(
                            activityName, YdApplication.getInstance());
                    sendFloatPackageMessage(topPackageName);
                }
            }).start();
        } else {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    final ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
                    final ComponentName componentName = activityManager.getRunningTasks(1).get(0).topActivity;
                    topPackageName = componentName.getPackageName();
                    sendFloatPackageMessage(topPackageName);
                }
            }).start();
        }
    }

    /**
     * Removing before sending keeps only the newest lookup result in the queue.
     */
    public void sendFloatPackageMessage(String packageName) {
        handler.removeMessages(300322);
        Message message = new Message();
        message.obj = packageName;
        message.what = 300322;
        handler.sendMessage(message);
    }

    public String topPackageName;

    //打开浮动窗口设置页面
    public void requestOverlayPermission(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Intent intent = new Intent(
                    android.provider.Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                    Uri.parse("package:" + getPackageName()));
            // 有些系统可能没有，做个保护
            if (intent.resolveActivity(getPackageManager()) != null) {
                startActivityForResult(intent, 4047);
            }
        }
    }

    /**
     * suspensionController must be set before this is called; it is enabled only when both
     * permissions are held.
     */
    public void updateAccessibilityState() {
        if (hasUsageAccess && canDrawOverlays) {
            suspensionController.setEnabled(true);
        } else {
            suspensionController.setEnabled(false);
        }
    }

    /**
     * Only reads the current state; call it before checking the two flags, since the user can
     * change either permission in settings at any time.
     */
    public void refreshPermissionState() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            canDrawOverlays = Settings.canDrawOverlays(this);
        } else {
            canDrawOverlays = true; // 6.0以下默认允许
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            hasUsageAccess = hasUsageStatsPermission(activity);
        } else {
            hasUsageAccess = true; // 5.0以下默认允许
        }

    }

    /**
     * Needs suspensionController and the prompt views from initViews. With both permissions it
     * enables and starts the controller; otherwise it shows the prompt with only the hints for the
     * missing permissions.
     */
    public void checkAndStartFloat() {
        refreshPermissionState();
        if (canDrawOverlays && hasUsageAccess) {
            suspensionController.setEnabled(true);
            suspensionController.start();
        } else {
            // 显示权限提示弹窗
            firstDialogView.setVisibility(View.VISIBLE);
            // 根据缺失的权限显示提示
            updateFirstDialogVisibility();
        }
    }

    /**
     * Runs after returning from the overlay settings screen. With both permissions it hides the
     * prompt and enables the controller but does not call start(), unlike checkAndStartFloat.
     */
    public void onOverlayPermissionResult() {
        refreshPermissionState();
        if (canDrawOverlays && hasUsageAccess) {
            firstDialogView.setVisibility(View.GONE);
            if (suspensionController != null) suspensionController.setEnabled(true);
        } else {
            // 还有权限没开，继续提示
            updateFirstDialogVisibility();
        }
    }

    /**
     * reOne is the usage-access hint and reTwo the overlay hint. Example: usage access granted and
     * overlay missing hides reOne and shows reTwo. Nothing changes while the prompt is hidden, and
     * with both permissions granted the prompt itself is hidden.
     */
    public void updateFirstDialogVisibility() {
        if (firstDialogView.getVisibility() == View.VISIBLE) {
            if (!hasUsageAccess && !canDrawOverlays) {
                reOne.setVisibility(View.VISIBLE);
                reTwo.setVisibility(View.VISIBLE);
            } else if (!hasUsageAccess) {
                reOne.setVisibility(View.VISIBLE);
                reTwo.setVisibility(View.GONE);
            } else if (!canDrawOverlays) {
                reOne.setVisibility(View.GONE);
                reTwo.setVisibility(View.VISIBLE);
            } else {
                firstDialogView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Only acts when overlay permission is missing; otherwise both hints are left as they are.
     */
    public void showOnlyOverlayHint() {
        // 缺少悬浮窗权限时只显示对应的提示
        if (!canDrawOverlays) {
            reOne.setVisibility(View.GONE);
            reTwo.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Below Lollipop the controller is enabled without any check, matching refreshPermissionState,
     * which treats both permissions as granted there.
     */
    public void updateFloatSwitch() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            refreshPermissionState();
            if (canDrawOverlays && hasUsageAccess) {
                if (suspensionController != null) suspensionController.setEnabled(true);
            } else {
                if (suspensionController != null) suspensionController.setEnabled(false);
            }
        } else {
            if (suspensionController != null) suspensionController.setEnabled(true);
        }
    }

    /**
     * Starts the foreground loop: 10002 after one second, then checkTopTaskPackage, a lookup
     * thread, 10001, and the next 10002 after checkIntervalSec. Removing first keeps a single loop
     * running.
     */
    public void scheduleTaskCheck() {
        handler.removeMessages(10002);
        handler.sendEmptyMessageDelayed(10002, 1000);
    }

    /**
     * Same lookup as checkFloatPackage, but the result goes to message 10001 and the task loop
     * instead of the floating-window loop.
     */
    public void checkTopTaskPackage() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    topPackageName = ConfigManager.getInstance().getTopPackageName(
                            activityName, YdApplication.getInstance());
                    sendTaskPackageMessage(topPackageName);
                }
            }).start();
        } else {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    final ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
                    final ComponentName componentName = activityManager.getRunningTasks(1).get(0).topActivity;
                    topPackageName = componentName.getPackageName();
                    sendTaskPackageMessage(topPackageName);
                }
            }).start();
        }
    }

    /**
     * Created while the activity is being constructed on the main thread, so every message is
     * handled there and can touch views.
     */
    public Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // A lookup thread may answer after onDestroy cleared the queue; its answer must not
            // start the polling loops again.
            if (isDestroyed()) {
                return;
            }
            // The next check is scheduled before dispatch, so the loop keeps running even when the
            // lookup returned an empty package; only the listed task pages receive
            // onTopPackageChanged.
            if (msg.what == 10001) {
                String packageName = (String) msg.obj;
                handler.sendEmptyMessageDelayed(10002, checkIntervalSec * 1000);
                if (StringUtil.isNotEmpty(packageName)) {
                    if (activity instanceof DetailCpaActivity) {
                        ((DetailCpaActivity) activity).onTopPackageChanged(packageName);
                    } else if (activity instanceof DetailAnswerActivity) {
                        ((DetailAnswerActivity) activity).onTopPackageChanged(packageName);
                    } else if (activity instanceof TodayTaskActivity) {
                        ((TodayTaskActivity) activity).onTopPackageChanged(packageName);
                    } else if (activity instanceof DetailAsoTaskActivity) {
                        ((DetailAsoTaskActivity) activity).onTopPackageChanged(packageName);
                    } else if (activity instanceof DetailTaskTypeMoreActivity) {
                        ((DetailTaskTypeMoreActivity) activity).onTopPackageChanged(packageName);
                    } else if (activity instanceof DetailCpaUrlActivity) {
                        ((DetailCpaUrlActivity) activity).onTopPackageChanged(packageName);
                    } else if (activity instanceof DetailAnswerUrlActivity) {
                        ((DetailAnswerUrlActivity) activity).onTopPackageChanged(packageName);
                    }
                }
            } else if (msg.what == 10002) {
                // Only these page types start a lookup. On any other page nothing reschedules, so
                // the loop ends after this message.
                if (activity instanceof DetailCpaActivity) {
                    checkTopTaskPackage();
                } else if (activity instanceof DetailAnswerActivity) {
                    checkTopTaskPackage();
                } else if (activity instanceof TodayTaskActivity) {
                    checkTopTaskPackage();
                } else if (activity instanceof DetailAsoTaskActivity) {
                    checkTopTaskPackage();
                } else if (activity instanceof DetailTaskTypeMoreActivity) {
                    checkTopTaskPackage();
                } else if (activity instanceof DetailCpaUrlActivity) {
                    checkTopTaskPackage();
                } else if (activity instanceof DetailAnswerUrlActivity) {
                    checkTopTaskPackage();
                }
            } else if (msg.what == 10003) {
                String timeDesc = "";
                if (remainSeconds <= 0) {
                    if (activity instanceof DetailCpaActivity) {
                        ((DetailCpaActivity) activity).onRefresh();
                        timeDesc = "已经到达任务截止时间，请重新开始";
                    } else if (activity instanceof DetailAnswerActivity) {
                        ((DetailAnswerActivity) activity).onRefresh();
                        timeDesc = "已经到达任务截止时间，请重新开始";
                    } else if (activity instanceof DetailAsoTaskActivity) {
                        ((DetailAsoTaskActivity) activity).resetTask();
                        timeDesc = "已过期请重新开始";
                    } else if (activity instanceof DetailTaskTypeMoreActivity) {
                        ((DetailTaskTypeMoreActivity) activity).resetTask();
                        timeDesc = "已过期请重新开始";
                    } else if (activity instanceof DetailCpaUrlActivity) {
                        ((DetailCpaUrlActivity) activity).onRefresh();
                        timeDesc = "已过期请重新开始";
                    }
                } else {
                    if (remainSeconds > 60) {
                        timeDesc = "剩余时间：" + remainSeconds / 60 + "分";
                    } else {
                        timeDesc = "剩余时间：";
                    }
                    // Above 60 only the remainder within the minute is appended after the minutes,
                    // so 125 gives 5 here; at 60 or less the full count is appended.
                    timeDesc = timeDesc + (remainSeconds > 60 ? remainSeconds % 60 : remainSeconds) + "秒";
                    remainSeconds--;
                    handler.sendEmptyMessageDelayed(10003, 1 * 1000);
                }
                timeText.setText(timeDesc);
            } else if (msg.what == 300321) {
                LogUtil.log("是否显示悬浮", floatPackageName + "");
                if (StringUtil.isNotEmpty(floatPackageName)) {
                    checkFloatPackage();
                }
            } else if (msg.what == 300322) {
                String packageName = (String) msg.obj;
                LogUtil.log("悬浮的包名===", packageName);
                if (StringUtil.isNotEmpty(packageName) && !packageName.equals("com.belnelin.bqg") && floatPackageName.equals(packageName) || "android".equals(packageName)) {
                    if (floatWindowManager != null) {
                        if (!floatWindowManager.isShowing()) {
                            // The manager is reset only when it is not already showing: the
                            // location is cleared, the current data is applied, and it is hidden
                            // and shown again so the window comes back with that data.
                            floatWindowManager.setLocation(null);
                            if (suspensionData != null)
                                floatWindowManager.setData(suspensionData);//将我们的数据传进去
                            floatWindowManager.hide();
                            floatWindowManager.show();
                            LogUtil.log("悬浮aaa", "aaaa");
                        } else {
                            LogUtil.log("悬浮ccccc", "ccccc");
                        }
                    }
                    // Both branches schedule the next poll one second later, so the window follows
                    // the foreground app until floatPackageName is cleared or the page is
                    // destroyed.
                    handler.removeMessages(300321);
                    handler.sendEmptyMessageDelayed(300321, 1000);
                } else {
                    LogUtil.log("悬浮关闭bbbbb", "bbbbb");
                    if (floatWindowManager != null) {
                        floatWindowManager.hide();
                    } else {
                        FloatWindowManager.getInstance(activity).hide();
                    }
                    handler.removeMessages(300321);
                    handler.sendEmptyMessageDelayed(300321, 1000);
                }
            }
        }
    };

    /**
     * Counterpart of sendFloatPackageMessage for the task loop; only the newest result stays in
     * the queue.
     */
    public void sendTaskPackageMessage(String packageName) {
        handler.removeMessages(10001);
        Message message = new Message();
        message.obj = packageName;
        message.what = 10001;
        handler.sendMessage(message);
    }

    // 检查APP的数据访问权限是否开启
    public boolean hasUsageStatsPermission(Context context) {
        long currentTimeMillis = System.currentTimeMillis();
        UsageStatsManager manager = (UsageStatsManager) context.getApplicationContext().getSystemService(Context.USAGE_STATS_SERVICE);
        List<UsageStats> stats = manager.queryUsageStats(UsageStatsManager.INTERVAL_BEST, 0, currentTimeMillis);
        return (stats == null || stats.isEmpty()) ? false : true;
    }

    /**
     * The flag is set before the start attempt, so it is true even when no settings screen exists;
     * in that case the failure is only logged.
     */
    public void openUsageAccessSettings(Context context) {
        usageSettingsOpened = true;
        Intent intent = new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            LogUtil.log("获取权限失败", "Start usage access settings activity fail!");
        }
    }

    public SignHongbaoEntity signHongbao;
    /**
     * Values for loadMode: 0 is the initial load and 1 is a pull-to-refresh.
     */
    public int loadModeLoading = 0;
    public int loadModeRefresh = 1;

    /**
     * Linear search that returns the count of the first entry with a matching stepId, or 0 when
     * none matches; list must not be null.
     */
    public int getTodayTaskDone(int stepId, List<TaskCpaFinishEntity> list) {
        for (TaskCpaFinishEntity taskCpaFinishEntity : list) {
            if (taskCpaFinishEntity.stepId == stepId) {
                return taskCpaFinishEntity.todayTaskDone;
            }
        }
        return 0;
    }

    /**
     * Asynchronous: the dialog appears only after ConfigManager returns today's task. While a card
     * dialog exists, further calls only recompute hasReward; the dismiss listener clears the field
     * so the next call can create one again.
     */
    public void showCardTicket(final boolean showTicket, final List<TicketEntity> tickets, final CardTomorrowEntity tomorrowInfo) {
        ConfigManager.getInstance().getTodayTask(activity, new TodayTaskCallback() {
            @Override
            public void callbackData(TaskTopTodayEntity todayTask) {
                if (todayTask != null) {
                    // A reward counts as available when today's task reports it or has type 0; a
                    // missing task means no reward.
                    hasReward = todayTask.getReward || todayTask.type == 0;
                } else {
                    hasReward = false;
                }
                if (cardTicketDialog == null) {
                    cardTicketDialog = new CardTicketDialog(activity, Gravity.CENTER, null, showTicket, tickets, tomorrowInfo, hasReward, null, 0);
                    if (!activity.isFinishing() && !cardTicketDialog.isShowing()) {
                        cardTicketDialog.show();
                    }
                    cardTicketDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            cardTicketDialog = null;
                        }
                    });
                }
            }
        });

    }

    /**
     * Toasts only when the server reports a status other than 1 and time remaining, rounding the
     * remainder up to whole minutes: 150 seconds gives 2 minutes 30 seconds, shown as 3; 120
     * seconds is shown as 2. The taskType parameter shadows the field of the same name.
     */
    public void checkTaskTime(int taskType, int stepId) {
        HttpHelper.send(new RGetTaskTimeRequest(stepId, taskType), new HttpCallback(activity, TaskTimeResult.class) {
            @Override
            public void onSuccess(BaseResult result) {
                super.onSuccess(result);
                TaskTimeResult taskTimeResult = (TaskTimeResult) result;
                if (taskTimeResult != null && taskTimeResult.success) {
                    if (taskTimeResult.data != null) {
                        if (taskTimeResult.data.status != 1) {
                            if (taskTimeResult.data.remainderSec > 0) {
                                int min = taskTimeResult.data.remainderSec / 60;
                                int sec = taskTimeResult.data.remainderSec % 60;
                                if (sec == 0) {
                                    ToastUtil.show(activity, "时间还没到，请按要求再体验" + min + "分钟哦～");
                                } else {
                                    min++;
                                    ToastUtil.show(activity, "时间还没到，请按要求再体验" + min + "分钟哦～");
                                }
                            }
                        }
                    }
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // requestBusy is cleared in onFinish, so it is released whether or not the success
                // branch ran.
                requestBusy = false;
            }
        });
    }

    /**
     * Reuses a live dialog. The dismiss listener is set again on every call and clears the field,
     * so the next call builds a new dialog for the current user.
     */
    private void showShanhuDialog() {
        if (shanhuDialog == null) {
            shanhuDialog = new ShanhuDialog(activity, YdApplication.getInstance().getUserEntity(), null);
        }
        if (!activity.isFinishing() && !shanhuDialog.isShowing()) {
            shanhuDialog.show();
        }
        shanhuDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                shanhuDialog = null;
            }
        });
    }

    public boolean hideFloat;

    /**
     * Removed in onDestroy when set, so a guide overlay does not outlive its page.
     */
    public com.app.hubert.guide.core.Controller guideController;

    public ShanhuDialog shanhuDialog;
}
