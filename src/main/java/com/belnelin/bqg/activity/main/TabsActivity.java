/*
 * Hosts the bottom-tab screen: it builds three fragments, wires each tab button to an action, and
 * on resume, when no dialog is up, runs a chain of home-screen dialogs. The chain goes: update
 * check (at most once per calendar day), then a bind dialog for a new official-channel login
 * without an invite code, then the page-2 treasure box, the hongbao check, the task-audit result,
 * and finally the today-task or invite dialog. Each step hands control to the next from its dialog
 * or network callbacks. The shared dialogShowing flag stops a second pass from starting while a
 * dialog is open. A broadcast receiver feeds login changes, today-task refreshes and the closing
 * of the update dialog back into this flow.
 */
package com.belnelin.bqg.activity.main;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import com.yame.comm_dealer.util.DateUtils;
import com.yame.comm_dealer.util.LogUtil;
import com.yame.comm_dealer.util.StringUtil;
import com.belnelin.bqg.YdApplication;
import com.belnelin.bqg.activity.BaseActivity;
import com.belnelin.bqg.activity.WeakHandler;
import com.belnelin.bqg.activity.listener.DialogCallback;
import com.belnelin.bqg.activity.b.TaskAuditCallback;
import com.belnelin.bqg.activity.callback.TodayTaskCallback;
import com.belnelin.bqg.activity.dialog.BindDialog;
import com.belnelin.bqg.activity.dialog.InviteDialog;
import com.belnelin.bqg.activity.dialog.TaskPassDialog;
import com.belnelin.bqg.activity.my.DialogHongbaoActivity;
import com.belnelin.bqg.guard.ActionGuard;
import com.belnelin.bqg.binding.ActivityTabsBinding;
import com.belnelin.bqg.entity.NewLotteryShowEntity;
import com.belnelin.bqg.entity.PermissionEntity;
import com.belnelin.bqg.entity.task.TaskRecordEntity;
import com.belnelin.bqg.entity.task.TaskTopTodayEntity;
import com.belnelin.bqg.everydayhongbao.EveryDayHongBaoFragment;
import com.belnelin.bqg.f.MessageDialog;
import com.belnelin.bqg.f.TaskTodayDialog;
import com.belnelin.bqg.http.HttpCallback;
import com.belnelin.bqg.http.request.home.InviteRequest;
import com.belnelin.bqg.http.request.my.RCheckHongbaoRequest;
import com.belnelin.bqg.http.result.BaseResult;
import com.belnelin.bqg.http.result.account.HongbaoListResult;
import com.belnelin.bqg.http.result.home.InviteResult;
import com.belnelin.bqg.manager.ActivityRouter;
import com.belnelin.bqg.manager.AnalyticsManager;
import com.belnelin.bqg.manager.ConfigManager;
import com.belnelin.bqg.manager.PermissionManager;
import com.belnelin.bqg.newtreasurebox.bean.NewTreasureBoxIsShowEntity;
import com.belnelin.bqg.newtreasurebox.c.TreasureBoxDialog;
import com.belnelin.bqg.util.HttpHelper;

import java.util.ArrayList;
import java.util.List;

public class TabsActivity extends BaseActivity implements
        WeakHandler.MessageCallback {

    /**
     * Checked in onResume after a login change to decide whether the my and novel fragments are
     * refreshed too; the main fragment is reloaded in either case.
     */
    boolean refreshMy = false;
    boolean refreshNovel = false;
    public boolean bindDialogShown;         // 师傅绑定弹窗
    /**
     * startHomeDialogChain, checkBindDialog, showTreasureBox, checkTodayTask and onResume all skip
     * their work while this is true, so each step that shows a dialog sets it and the step that
     * continues the chain clears it first.
     */
    public boolean dialogShowing;           // 是否有弹窗
    public boolean todayTaskFinished;       // 今日任务是request完成
    public boolean todayTaskShown;          // 今日任务弹窗完成
    public boolean newUserGuideShown;       // 新人引导弹窗完成
    private boolean treasureBoxShown;       // 新手礼包弹窗完成（page=2）
    /**
     * True while a hongbao request is in flight or after DialogHongbaoActivity was launched; the
     * request's onFinish moves on to checkTaskAudit only when this has been cleared.
     */
    private boolean hongbaoPending;

    private ActivityTabsBinding binding;
    // tab显示位置
    private int currentTab = 0;

    /**
     * Set by the login-changed broadcast and reset by the next onResume, so each change triggers
     * one refresh, and only once the activity is back in front.
     */
    private boolean loginChanged;
    private TabMainFragment selectFragment;
    private TabXiaoshuoFragment novelFragment;
    private TabMyFragment myFragment;
    private EveryDayHongBaoFragment everyDayHongbaoFragment;

    private BindDialog bindDialog;
    private InviteDialog everyDayHongbaoDialog;
    private TaskTodayDialog todayTaskDialog;
    private TreasureBoxDialog treasureBoxDialog;  //新手礼包弹窗（page=2）
    MessageDialog messageDialog;
    private WeakHandler handler2 = new WeakHandler(this);

    private boolean userTabClick = true; // 是否手动点击toggle按钮

    /**
     * Read once from the launching intent; together with hasInviteCode and the channel it decides
     * whether the chain starts with the bind dialog.
     */
    private boolean isNewLogin;     //是否新登录

    private boolean hasInviteCode;
    private String todayDate;
    private int currentIndex;

    /**
     * 广播相关
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            LogUtil.log("打印服务信息",intent.getAction());
            if (intent.getAction().equals("com.belnelin.bqg.action_login_changed")) {
                // Only flagged here; the fragment refresh waits for onResume.
                loginChanged = true;
            } else if (intent.getAction().equals("com.belnelin.bqg.action_tab_answer")) {
            }else if (intent.getAction().equals("com.belnelin.bqg.action_shuaxin_today_task_data")){
                //刷新今日任务数据
                if (selectFragment != null && selectFragment.isReady()) {
                    // Skipped unless the main fragment reports ready.
                    selectFragment.refreshTodayTask();
                }
            }else if (intent.getAction().equals("com.belnelin.bqg.action_to_home_look_video")){
            }else if (intent.getAction().equals("com.belnelin.bqg.action_to_home_task_click")){
            }else if (intent.getAction().equals("com.belnelin.bqg.action_to_update_apk_close")){
                // The update dialog counted as the open dialog. Clearing the flag lets the chain
                // restart, and because today's date is already stored, the restart skips the
                // update check and goes on to the bind or treasure-box step.
                dialogShowing = false;
                startHomeDialogChain();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Blanking the date forces the first startHomeDialogChain of this activity to run the update
        // check.
        app.putString("account_version_check", "");

        /**
         * 注册广播
         */
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.belnelin.bqg.action_shuaxin_today_task_data"); //刷新今日任务数据
        filter.addAction("com.belnelin.bqg.action_login_changed");
        filter.addAction("com.belnelin.bqg.action_tab_answer");
        filter.addAction("com.belnelin.bqg.action_to_home_look_video");
        filter.addAction("com.belnelin.bqg.action_to_home_task_click");
        filter.addAction("com.belnelin.bqg.action_to_update_apk_close"); //更新弹窗关闭

        // Paired with unregisterReceiver in onDestroy, so the receiver lives for the whole
        // activity instance, including while it is paused.
        registerReceiver(receiver, filter);
        hasInviteCode = getIntent().getBooleanExtra("com.belnelin.bqg.key_bqg_code", false);
        isNewLogin = getIntent().getBooleanExtra("com.belnelin.bqg.key_login_is_new", false);  //是不是新人进来的
        LogUtil.log("是不是新人tabsActivity","---"+isNewLogin);
        binding = ActivityTabsBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // 新人登录，优先显示新人弹窗
       newUserGuideShown = isNewLogin;


        // Called directly, and before selectTab(0), so the fragments list and the tab click
        // listeners exist when the first tab is shown.
        onPostCreate();

        selectTab(0);

        LogUtil.log("打印是否拿到邀请码",hasInviteCode+"");

        // An app-level boolean shows an extra button whose only action is to finish this activity.
        if (YdApplication.getInstance().getBoolean("is_majiabao", false)) {
            binding.majiabaoButton.setVisibility(View.VISIBLE);
            binding.majiabaoButton.setOnClickListener(v -> closeOnClick(v));
        } else {
            binding.majiabaoButton.setVisibility(View.GONE);
        }
    }

    private void closeOnClick(View view) {
        finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Defaults to 0 when the new intent carries no index. This goes through selectTab
        // directly, so it skips the tab click handlers and their permission and guard checks.
        int index = intent.getIntExtra("com.belnelin.bqg.key_index", 0);
        selectTab(index);

    }

    @Override
    protected void onPause() {
        super.onPause();
        paused = true;
        LogUtil.log("首页onPause", "onPause");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each refresh call is guarded by the fragment's isReady, so fragments whose views are not
        // yet built are left alone.
        if (loginChanged) {
            loginChanged = false;
            if (refreshMy) {
                if (myFragment != null && myFragment.isReady()) {
                    myFragment.onRefresh();
                }
            }
            if (refreshNovel) {
                if (novelFragment != null && novelFragment.isReady()) {
                    novelFragment.initViews();
                }
            }
            if (selectFragment != null && selectFragment.isReady()) {
                selectFragment.reloadData();
            }
        }

        // Resuming on tab 1 while the main fragment shows sub tab 2 reloads it every time, whether
        // or not the login changed.
        if (selectFragment != null && selectFragment.isReady() && currentTab == 1 && selectFragment.getSubTab() == 2){
            selectFragment.reloadData();
        }
        LogUtil.log("首页onResume调用了", "onResume");


        // Every resume with no dialog up walks the chain again; each step's own stored date,
        // timestamp or shown flag decides whether it actually fires.
        if (!dialogShowing) {
            startHomeDialogChain();
        }
    }

    /**
     * Entry to the dialog chain. The update check is keyed by the formatted date in
     * account_version_check: a stored date equal to today goes straight to the
     * bind-or-treasure-box choice, while an empty or older date runs checkUpdate first. onCreate
     * blanks the key, so the first pass after creation always checks.
     */
    public void startHomeDialogChain() {

        String lastCheckDate = app.getString("account_version_check");
        todayDate = DateUtils.formatDate(System.currentTimeMillis());
        if (TextUtils.isEmpty(lastCheckDate) || !todayDate.equals(lastCheckDate)) {
            // Written before checkUpdate is called, so a second call on the same day takes the
            // else branch whatever the check reports.
            app.putString("account_version_check", todayDate);
            LogUtil.log("首页弹窗============", "请求版本更新");
            ActionGuard.checkUpdate(activity, new ActionGuard.UpdateCallback() {
                @Override
                public void onNoUpdate() {
                    LogUtil.log("首页没有更新222", "没有apk更新数据22");

                    if (ActionGuard.isAllowed()) {
                        long time = app.getLong("account_dialog_check", 0);
                        long nowTime = System.currentTimeMillis();
                        long elapsedMinutes = (nowTime - time) / 1000 / 60;

                        // Integer minutes: 119 s since the stored time gives 1 and leaves it
                        // unchanged, while 120 s gives 2 and refreshes account_dialog_check.
                        if (elapsedMinutes > 1) {
                            app.putLong("account_dialog_check", System.currentTimeMillis());
                        }
                    }

                    // Rechecked inside the callback because dialogShowing may have changed while
                    // the update check was running.
                    if (!dialogShowing) {
                        // Only a new login from the official channel that arrived without an
                        // invite code gets the bind step; every other case goes to the
                        // treasure-box step.
                        String qudao = YdApplication.getInstance().getChannel();
                        LogUtil.log("首页弹窗============", "邀请码");
                        // 邀请码
                        if (!hasInviteCode && isNewLogin && "official".equals(qudao)) {
                            checkBindDialog();
                        } else {
                            requestNewTreasureBox();
                        }
                    }
                }

                @Override
                public void onHasUpdate() {
                    LogUtil.log("首页有更新","有apk更新数据");
                    // Marks the update dialog as the open dialog and stops here; the
                    // action_to_update_apk_close broadcast clears the flag and restarts the chain.
                    dialogShowing = true;
                }
            }, false);
        } else {
            // Same choice as in onNoUpdate but without the update check; the two copies need to
            // stay in step when the order changes.
            LogUtil.log("首页时间太短","没有掉用apk更新数据");
            if (!dialogShowing) {
                String qudao = YdApplication.getInstance().getChannel();
                LogUtil.log("首页弹窗============", "邀请码");
                // 邀请码
                if (!hasInviteCode && isNewLogin && "official".equals(qudao)) {
                    LogUtil.log("首页是不是绑定过师傅---------", "" + isNewLogin);
                    checkBindDialog();
                } else {
                    requestNewTreasureBox();
                }
            }
        }

    }

    // 页面创建
    @Override
    protected void onPostCreate() {
        super.onPostCreate();
        // The list order is novel, main, my. selectTab shows index 0 for tab 0, 1 for tab 1, and
        // index 2 for both tab 2 and tab 4.
        selectFragment = new TabMainFragment();
        myFragment = new TabMyFragment();
        novelFragment = new TabXiaoshuoFragment();

        fragments = new ArrayList<>();

        fragments.add(novelFragment);
        fragments.add(selectFragment);
        fragments.add(myFragment);

        // Each child gets a listener that captures its position; positions beyond 3 fall to the
        // default branch and call selectTab directly.
        for (int i = 0; i < binding.tabLayout.getChildCount(); i++) {
            final int position = i;
            binding.tabLayout.getChildAt(i).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Records the click as position plus 10; for example, the second tab (position
                    // 1) is recorded as "11".
                    ActionGuard.record(activity, "main.tab", 2, "" + (position + 10));

                    userTabClick = false;

                    switch (position) {
                        case 0: // 首页
                            // Home tab: the novel fragment is asked for an ad video first, only if
                            // it reports ready, and then the tab switches.
                            if (novelFragment != null && novelFragment.isReady()) {
                                novelFragment.requestAdVideo();
                            }
                            selectTab(position);
                            break;
                        case 1: // 赚钱

                            // The earn tab needs phone-state and storage permissions first; on
                            // denial nothing happens and the current tab stays.
                            List<PermissionEntity> permissions = new ArrayList<>();
                            permissions.add(new PermissionEntity("读取手机状态", Manifest.permission.READ_PHONE_STATE));
                            permissions.add(new PermissionEntity("读写文件", Manifest.permission.WRITE_EXTERNAL_STORAGE));

                            requestPermissions(permissions, new PermissionManager.PermissionCallback() {
                                @Override
                                public void onGranted() {
                                    // The tag is set before runChecked and passed to it as its
                                    // key; the switch to tab 1 happens only from onAllowed.
                                    v.setTag("main_qian");
                                    ActionGuard.runChecked(TabsActivity.this, new ActionGuard.ActionCallback() {
                                        @Override
                                        public void onAllowed() {
                                            selectTab(position);
                                        }
                                    }, v.getTag().toString());
                                }

                                @Override
                                public void onDenied() {
                                }
                            });

                            break;
                        case 2:
                            // Opens the sign page as a separate screen, so the selected tab and
                            // fragment do not change.
                            ActivityRouter.openCommenSignDefault(activity);

                            break;

                        case 3:
                            // 抽奖
                            openLottery();
                            break;

                        default:
                            selectTab(position);
                            break;
                    }

                }
            });
        }
        // Removes any pending 10220 before scheduling another one 2000 ms out, so repeated calls
        // do not stack it.
        handler2.removeMessages(10220);
        handler2.sendEmptyMessageDelayed(10220,
                2000);
    }

    @Override
    public void onBackPressed() {
        LogUtil.log("index",currentIndex+"");
        // From any other tab, back returns to tab 0 through a simulated click, so the home tab's
        // ad video request runs too; on tab 0 it opens DialogQuitActivity instead of finishing.
        if(currentTab > 0){
            if (currentTab == 2){
                // On tab 2, an open dialog of the daily hongbao fragment is closed first, so back
                // dismisses it instead of leaving the tab.
                if (everyDayHongbaoFragment != null && everyDayHongbaoFragment.dialog != null){
                    everyDayHongbaoFragment.dialog.close();
                }else {
                    currentTab = 0;
                    binding.tabLayout.getChildAt(0).performClick();
                }
            }else {
                currentTab = 0;
                binding.tabLayout.getChildAt(0).performClick();
            }
        }else {
            startActivity(new Intent(context, DialogQuitActivity.class));
        }
    }

    @Override
    public void onMessage(Message msg) {
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(receiver);
        super.onDestroy();
    }

    /**
     * currentTab is set before the branches, so for index 3 it becomes 3 even though only the sign
     * page opens and the method returns before the selection loop. Indexes outside 0 to 4 only
     * change currentTab and the selected state.
     */
    private void selectTab(int index) {
        currentTab = index;
        if (index == 0) {
            AnalyticsManager.trackTab(activity, "sp_key_home_home");
            showFragment(index);
        } else if (index == 1) {
            AnalyticsManager.trackTab(activity, "sp_key_home_money");
            showFragment(index);
        } else if (index == 2){
            AnalyticsManager.trackTab(activity, "sp_key_home_money");
            showFragment(index);
        } else if (index == 3) {
            ActivityRouter.openCommenSignDefault(activity);
            return;
        } else if (index == 4) {
            AnalyticsManager.trackTab(activity, "sp_key_home_my");
            showFragment(index - 2);
        }

        // Marks as selected only the child whose position equals index; for index 4 that is the
        // fifth child, even though fragment 2 is the one shown.
        for (int i = 0; i < binding.tabLayout.getChildCount(); i++) {
            binding.tabLayout.getChildAt(i).setSelected(i == index);
        }
    }

    public void openSelectTabDefault() {
        // The sub tab is chosen before tab 1 is clicked, so the switch still goes through the
        // permission request and the ActionGuard check. When the fragment is not ready, only the
        // sub tab index is passed: 0 here, 1 for withdraw, 3 for deposit.
        if (selectFragment != null) {
            if (selectFragment.isReady()) {
                selectFragment.selectDefault();
            } else {
                selectFragment.selectSubTab(0);
            }

        }
        binding.tabLayout.getChildAt(1).performClick();
    }

    public void openSelectTabWithdraw() {
        if (selectFragment != null) {
            // Same pattern as openSelectTabDefault, with sub tab 1 as the not-ready fallback.
            if (selectFragment.isReady()) {
                selectFragment.selectWithdraw();
            } else {
                selectFragment.selectSubTab(1);
            }

        }
        binding.tabLayout.getChildAt(1).performClick();
    }

    public void openSelectTabDeposit() {
        if (selectFragment != null) {
            // Same pattern, with sub tab 3 as the not-ready fallback.
            if (selectFragment.isReady()) {
                selectFragment.selectDeposit();
            } else {
                selectFragment.selectSubTab(3);
            }

        }
        binding.tabLayout.getChildAt(1).performClick();
    }

    public void openMyTab() {
        // Child 4 reaches the default branch, so selectTab(4) tracks the my key and shows fragment
        // 2.
        binding.tabLayout.getChildAt(4).performClick();
    }

    public void openTabAndRoute(int taskid) {
        // Switches to the home tab first, then opens the task dialog for the given id on top of
        // it.
        binding.tabLayout.getChildAt(0).performClick();
        ActivityRouter.openTaskDialog(activity, taskid);
        LogUtil.log("弹框1goto", "aaa");
    }

    public void openMoneyTab() {
        // Child 2 runs case 2 of the tab listener, which opens the sign page rather than switching
        // fragment.
        binding.tabLayout.getChildAt(2).performClick();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // Replays a click on the view whose tag came back in the result, searched inside
                // binding.container; nothing happens when no view carries that tag.
                case 16440:

                    if (data != null) {
                        String viewTag = data
                                .getStringExtra("com.belnelin.bqg.key_view");
                        View view = binding.container.findViewWithTag(viewTag);
                        if (view != null) {
                            view.performClick();
                        }
                    }
                    break;

                case 16421:
                    // A RESULT_OK for this request code also closes this activity.
                    finish();
                    break;

                default:
                    break;
            }
        }

        // Called after the handling above, for every result code.
        super.onActivityResult(requestCode, resultCode, data);
    }


    // 新人登录，优先显示新人弹窗
    private void checkBindDialog() {

        LogUtil.log("首页弹窗============", "邀请码");
        if (!dialogShowing) {
            LogUtil.log("首页绑定师傅弹框", "调用了");
            //如果本地没有 绑定记录，需要弹出
            final boolean bindRecorded = YdApplication.getInstance().getBoolean("sp_tab_bind_dialog", false);
            if (!bindRecorded) {
                // Both flags are set before showing, so a resume while the dialog is up does not
                // restart the chain.
                dialogShowing = true;
                bindDialogShown = true;
                bindDialog = new BindDialog(activity, Gravity.CENTER, new DialogCallback() {
                    @Override
                    public void onConfirm() {
                        // Confirm persists the binding, resets the my fragment when it is ready,
                        // clears both flags and continues with the treasure-box step.
                        YdApplication.getInstance().putBoolean("sp_tab_bind_dialog", true);
                        if (myFragment != null && myFragment.isReady()) {
                            myFragment.reset();
                        } //绑定邀请码

                        dialogShowing = false;
                        bindDialogShown = false;
                        requestNewTreasureBox();
                    }

                    @Override
                    public void onCancel() {

                    }
                });

                if (!activity.isFinishing() && !bindDialog.isShowing()) {
                    bindDialog.show();
                }

                // Dismissal only drops the reference so the next call builds a new dialog; the
                // flags change in onConfirm.
                bindDialog.setOnDismissListener(dialog -> clearBindDialog(dialog));

            } else {
                dialogShowing = false;
                bindDialogShown = false;
                requestNewTreasureBox();
            }
        }
    }

    private void clearBindDialog(DialogInterface dialog) {
        bindDialog = null;
    }

    private void checkNewHongbao() {
        LogUtil.log("首页弹窗============", "拆红包");
        //拆红包 - 每次进入检查红包信息接口，获取是否有红包（1分钟内请求一次）
        long time = app.getLong("account_hongbao_check", 0);
        long nowTime = System.currentTimeMillis();
        long elapsedMinutes = (nowTime - time) / 1000 / 60;
        // Integer minutes again: with no stored time (0) the difference is huge and the request
        // runs; a request made 90 s ago gives 1 and is skipped.
        if (elapsedMinutes > 1) {
            hongbaoPending = true;
            LogUtil.log("首页拆红包时间到了", "调用了");
            HttpHelper.send(new RCheckHongbaoRequest(), new HttpCallback(context, HongbaoListResult.class) {
                @Override
                public void onSuccess(BaseResult baseResult) {
                    HongbaoListResult hongbaoResult = (HongbaoListResult) baseResult;
                    if (hongbaoResult != null && hongbaoResult.isSuccess()) {
                        if (myFragment != null && myFragment.isReady()) {
                            myFragment.setHongbaoCount(hongbaoResult.count);
                        }

                        if (hongbaoResult.count > 0) {
                            // The timestamp is stored only when the count is above zero, so a
                            // count of 0 lets the next chain pass ask again at once.
                            app.putLong("account_hongbao_check", System.currentTimeMillis());
                            // Hands the whole result to DialogHongbaoActivity; hongbaoPending
                            // stays true, so onFinish does not continue the chain.
                            Intent intent = new Intent(context, DialogHongbaoActivity.class);
                            intent.putExtra("com.belnelin.bqg.key_data", hongbaoResult);
                            startActivity(intent);
                        } else {
                            // 走完流程

                            hongbaoPending = false;
                        }
                    } else {
                        //走完流程
                        hongbaoPending = false;
                    }
                }

                @Override
                public void onFailure() {
                    super.onFailure();
                    //走完流程
                    hongbaoPending = false;
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    // The chain continues only when onSuccess or onFailure has cleared the flag.
                    if (!hongbaoPending) {
                        dialogShowing = false;
                        checkTaskAudit();
                    }
                }
            });

        } else {
            LogUtil.log("首页拆红包时间没有到", "调用了");
            // This branch also moves the timestamp: with a stored time t and a pass at t+90 s,
            // elapsed is 1, the request is skipped and t+90 s is stored, so the next request needs
            // t+210 s or later.
            app.putLong("account_hongbao_check", System.currentTimeMillis());
            //走完流程
            dialogShowing = false;
            hongbaoPending = false;
            checkTaskAudit();
        }
    }

    // 判断是否显示 - 任务审核通过
    public void checkTaskAudit() {
        LogUtil.log("首页弹窗============", "任务审核通过");
        // Set before the request so nothing else starts while it is pending. The not-passed branch
        // clears it before calling checkTodayTask, which otherwise would return at once.
        dialogShowing = true;
        ConfigManager.getInstance().requestTaskAudit(activity, new TaskAuditCallback() {
            @Override
            public void onResult(boolean passed, List<TaskRecordEntity> entities) {
                if (passed) { // 任务通过
                    showTaskPassDialog(entities);
                } else {  //没有任务通过
                    LogUtil.log("首页没有任务通过", "调用了");
                    dialogShowing = false;
                    checkTodayTask();
                }
            }
        });
    }

    private void showTaskPassDialog(List<TaskRecordEntity> entities) {
        LogUtil.log("首页任务通过", "调用了");
        StringBuilder tasks = new StringBuilder();
        // With a null list nothing is shown and dialogShowing keeps the value checkTaskAudit gave
        // it.
        if (entities != null) {
            float money = 0;
            if (entities.size() == 1) {
                tasks.append(entities.get(0).title);
                money += entities.get(0).reward;
            } else {
                // Up to three titles are joined by 、, then ... is added once a fourth exists,
                // while every entity's reward is summed. Five tasks A to E give "A、B、C..."; two
                // give "A、B"; exactly three give "A、B、C".
                for (int i = 0; i < entities.size(); i++) {
                    if (i < 3) {
                        // Testing for the last entity avoids a trailing separator when there are
                        // fewer than three.
                        if (i == 2 || i == entities.size() - 1) {
                            tasks.append(entities.get(i).title);
                        } else {
                            tasks.append(entities.get(i).title);
                            tasks.append("、");
                        }
                    } else if (i == 3) {
                        tasks.append("...");
                    }
                    money += entities.get(i).reward;
                }
            }

            String moneyText = StringUtil.formatDecimal(money, 2);

            // Task titles and the total are wrapped in colored spans for TaskPassDialog to render.
            String html = "您的" + "截图" + "任务<span style=\"color:#FF752F!important\">" + tasks + "</span>" + "已通过审核！";
            html = html + "总金额<span style=\"color:#FF752F!important\">" + moneyText + "</span>元";

            LogUtil.log("打印HTML", html);

            // An existing dialog is reused and keeps the html it was built with; the dismiss
            // listener clears the field so the next call builds a fresh one.
            if (taskPassDialog == null) {
                taskPassDialog = new TaskPassDialog(activity, Gravity.CENTER, new DialogCallback() {
                    @Override
                    public void onConfirm() {
                        //领取奖励
                        dialogShowing = false;
                        ActivityRouter.openMyTaskRecord(activity);
                    }

                    @Override
                    public void onCancel() {
                        dialogShowing = false;
                        checkTodayTask();
                    }
                }, html);
            }

            taskPassDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    taskPassDialog = null;
                }
            });

            if (!activity.isFinishing() && !taskPassDialog.isShowing()) {
                taskPassDialog.show();
            }
        }
    }

    //今日任务 -- > 首页弹窗
    public void checkTodayTask() {
        LogUtil.log("首页弹窗============", "今日任务弹框");
        LogUtil.log("首页今日任务走了", "首页今日任务走了");
        if (!dialogShowing) {
            LogUtil.log("首页今日任务走了1111","1111");
            if (!todayTaskFinished) {
                LogUtil.log("首页今日任务走了222","222");
                // Requested only when ActionGuard allows and the dialog has not yet been shown in
                // this activity instance.
                if (ActionGuard.isAllowed() && !todayTaskShown) {
                    LogUtil.log("首页今日任务走了333","333");
                    ConfigManager.getInstance().getTodayTask(activity, new TodayTaskCallback() {
                        @Override
                        public void callbackData(TaskTopTodayEntity entity) {
                            // A non-null entity of type 0, or one with getReward set, skips the
                            // today-task dialog and goes to the invite step; a null entity or any
                            // other case shows the dialog.
                            if (entity != null && (entity.type == 0 || entity.getReward)) {
                                checkInviteData();
                            } else {
                                showTodayTaskDialog();
                            }
                        }
                    });
                }

            } else { // 今日任务已完成 直接显示

                // When todayTaskFinished is set, the request is skipped and only the
                // new-user-guide step runs.
                showNewUserGuide();
            }
        } else {
            LogUtil.log("首页今日任务走了55555","55555");
        }
    }

    //根据日期，判断是否请求邀请数据
    private void checkInviteData() {
        LogUtil.log("首页弹窗============", "首页邀请数据");
        LogUtil.log("首页邀请数据走了", "首页邀请数据走了");
        // Limits successful invite requests to one per calendar day: the stored date is compared
        // with today's formatted date, and an empty stored value counts as never requested.
        String time = YdApplication.getInstance().getString("sp_key_yaoqing_chai_time");
        String nowDate = DateUtils.formatDate(System.currentTimeMillis());
        if (StringUtil.isNotEmpty(time)) {
            if (!time.equals(nowDate)) {
                requestInvite();
            }
        } else {
            requestInvite();
        }
    }

    //邀请数据的接口
    private void requestInvite() {
        LogUtil.log("首页活动", "首页活动");
        HttpHelper.send(new InviteRequest(), new HttpCallback(activity, InviteResult.class) {
            @Override
            public void onSuccess(BaseResult baseResult) {
                super.onSuccess(baseResult);
                LogUtil.log("首页活动1111", "首页活动1111");
                InviteResult result = (InviteResult) baseResult;
                String nowDate = DateUtils.formatDate(System.currentTimeMillis());
                // Stored on every onSuccess and before the data is checked, so an empty list still
                // uses up today's request; onFailure stores nothing.
                YdApplication.getInstance().putString("sp_key_yaoqing_chai_time", nowDate);
                if (result != null && result.success && result.data != null && result.data.size() > 0) {
                    dialogShowing = true;
                    if (everyDayHongbaoDialog == null) {
                        // Only the first data item is shown; onConfirm just records an analytics
                        // event.
                        everyDayHongbaoDialog = new InviteDialog(activity, result.data.get(0), new DialogCallback() {

                            @Override
                            public void onConfirm() {
                                AnalyticsManager.onEvent(activity, "um_home_everyday_hongbao_click");
                            }

                            @Override
                            public void onCancel() {
                            }
                        });
                    }

                    if (!activity.isFinishing() && !everyDayHongbaoDialog.isShowing()) {
                        everyDayHongbaoDialog.show();
                    }

                    AnalyticsManager.onEvent(activity, "um_home_everyday_hongbao_show");
                    // For this dialog, dismissal is what clears dialogShowing and drops the
                    // reference.
                    everyDayHongbaoDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            dialogShowing = false;
                            everyDayHongbaoDialog = null;
                        }
                    });
                } else {
                    LogUtil.log("首页邀请数据没有请求到", "首页邀请数据没有请求到");
                }

            }

            @Override
            public void onFailure() {
                super.onFailure();
                LogUtil.log("首页活动2222", "首页活动2222");
            }

            @Override
            public void onFinish() {
                super.onFinish();
                LogUtil.log("首页活动3333", "首页活动3333");
            }
        });
    }


    //新人引导弹框
    private void showNewUserGuide() {
        LogUtil.log("首页弹窗============", "新人引导");
        LogUtil.log("首页引导弹框", "首页引导弹框");
        // Only resets the flag that onCreate set from isNewLogin; no dialog is built here.
        if (newUserGuideShown) {
            LogUtil.log("首页引导弹框弹出来了", "首页引导弹框弹出来了");
            newUserGuideShown = false;
        }
    }

    //今日任务弹窗
    public void showTodayTaskDialog() {
        LogUtil.log("首页今日任务弹出来了", "首页今日任务弹出来了");
        // Reused while it exists; the dismiss listener clears the field so a later call builds a
        // new one.
        if (todayTaskDialog == null) {
            todayTaskDialog = new TaskTodayDialog(activity, new DialogCallback() {
                @Override
                public void onConfirm() {
                    dialogShowing = false;
                }

                @Override
                public void onCancel() {
                    // Cancel moves on to the invite step; confirm only clears the flag.
                    dialogShowing = false;
                    checkInviteData();
                }
            });
        }

        if (!activity.isFinishing() && !todayTaskDialog.isShowing()) {
            todayTaskDialog.show();
        }
        // todayTaskShown stops checkTodayTask from requesting again in this activity instance;
        // dialogShowing blocks a restart while the dialog is up.
        todayTaskShown = true;
        dialogShowing = true;

        todayTaskDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                todayTaskDialog = null;
                dialogShowing = false;
            }
        });
    }


    /**
     * 新手礼包弹窗（page=2）
     */
    private void requestNewTreasureBox() {
        LogUtil.log("首页弹窗============", "获取首页新人福袋是否弹窗");
        // Page 2 is passed to the check; its callback decides between the dialog and the hongbao
        // step.
        ActionGuard.checkTreasureBox(activity, 2, entity -> handleTreasureBoxShow(entity));
    }

    private void handleTreasureBoxShow(NewTreasureBoxIsShowEntity entity) {
        // A null entity and isShow false both continue with checkNewHongbao.
        if (entity != null) {
            if (entity.isShow) {
                showTreasureBox();
            } else {   //拆红包
                checkNewHongbao();
            }
        } else {

            checkNewHongbao();
        }
    }

    /**
     * 显示新人福袋弹窗
     */
    private void showTreasureBox() {
        // Does nothing while another dialog is up. treasureBoxShown allows one showing per
        // activity instance, so later passes go straight to the hongbao check.
        if (!dialogShowing) {
            if (!treasureBoxShown) {
                dialogShowing = true;
                treasureBoxShown = true;

                if (treasureBoxDialog == null) {
                    treasureBoxDialog = new TreasureBoxDialog(activity, new DialogCallback() {
                        @Override
                        public void onConfirm() {
                            // Confirm opens the treasure box page without continuing the chain;
                            // cancel continues with checkNewHongbao.
                            dialogShowing = false;
                            ActivityRouter.openNewTreasureBox(activity);
                            AnalyticsManager.onEvent(activity, "um_home_new_treasure_box_dialog_get_click");
                        }

                        @Override
                        public void onCancel() {
                            dialogShowing = false;
                            checkNewHongbao();
                        }
                    });
                }

                // The show event is recorded only when the dialog is actually shown here.
                if (!activity.isFinishing() && !treasureBoxDialog.isShowing()) {
                    treasureBoxDialog.show();
                    AnalyticsManager.onEvent(activity, "um_home_new_treasure_box_dialog_show");
                }

                // Dismissal only drops the reference; dialogShowing is changed by the confirm and
                // cancel callbacks.
                treasureBoxDialog.setOnDismissListener(dialog -> clearTreasureBox(dialog));
            } else {
                checkNewHongbao();
            }
        }
    }

    private void clearTreasureBox(DialogInterface dialog) {
        treasureBoxDialog = null;
    }

    /**
     * 抽奖
     */
    private void openLottery() {
        // A loading dialog covers the request, and handleLotteryResult dismisses it before
        // anything else, including when the entity is null.
        showLoadingDialog(context);
        ActionGuard.requestLottery(activity, entity -> handleLotteryResult(entity));
    }

    private void handleLotteryResult(NewLotteryShowEntity entity) {
        dismissLoadingDialog();
        if (entity != null) {
            // If not done, the entity's message is shown in a dialog; if done, the one-cash page
            // opens.
            if (!entity.isDone()) {
                showMessageDialog(entity.getMsg());
            } else {
                ActivityRouter.openOneCash(activity);
            }
        }
    }

    private void showMessageDialog(String msg) {
        // Reused while it exists; setMessage is called only when this call actually shows the
        // dialog.
        if (messageDialog == null) {
            messageDialog = new MessageDialog(activity, new DialogCallback() {
                @Override
                public void onConfirm() {
                }

                @Override
                public void onCancel() {
                }
            });
        }

        if (!activity.isFinishing() && !messageDialog.isShowing()) {
            messageDialog.show();
            messageDialog.setMessage(msg);
        }

        // Dismissal drops the reference so the next call builds a new dialog.
        messageDialog.setOnDismissListener(dialog -> clearMessageDialog(dialog));
    }

    private void clearMessageDialog(DialogInterface dialog) {
        messageDialog = null;
    }
}
