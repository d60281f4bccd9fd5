/*
 * Starts the app's screens, web pages and third-party task pages from a calling Activity. Nearly
 * every method builds an explicit Intent for one activity, puts its arguments under the
 * package-prefixed extra keys that screen reads, and starts it. Server-driven navigation enters
 * through openJump and openJumpData. These parse a JumpDataEntity and then do one of three things:
 * open a web page in HelpActivity, build a TaskEntity and pass it to openTaskByEntity, or turn an
 * aim string into a screen or broadcast through dispatchJumpAim. The task, jump and invite
 * launches are wrapped in ActionGuard.runChecked, so the work happens only inside the onAllowed
 * callback. The shared state these methods read or change lives in ActionGuard's task flag,
 * ConfigManager and YdApplication, not in this class.
 */
package com.belnelin.bqg.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.widget.Toast;

import com.component.dly.xzzq_ywsdk.YwSDK;
import com.component.dly.xzzq_ywsdk.YwSDK_WebActivity;
import com.xianwan.sdklibrary.helper.XWADPage;
import com.xianwan.sdklibrary.helper.XWADPageConfig;
import com.yame.comm_dealer.util.LogUtil;
import com.yame.comm_dealer.util.StringUtil;
import com.yame.img_selecter.view.ImageSelectorActivity;
import com.belnelin.bqg.R;
import com.belnelin.bqg.YdApplication;
import com.belnelin.bqg.activity.HelpActivity;
import com.belnelin.bqg.activity.LoginActivity;
import com.belnelin.bqg.activity.XiaoshuoActivity;
import com.belnelin.bqg.activity.account.AccountRecordActivity;
import com.belnelin.bqg.activity.account.CashActivity;
import com.belnelin.bqg.activity.account.VipListActivity;
import com.belnelin.bqg.activity.answer.AnswerPhotoActivity;
import com.belnelin.bqg.activity.answer.AnswerWebActivity;
import com.belnelin.bqg.activity.answer.DetailAnswerActivity;
import com.belnelin.bqg.activity.answer.DetailAnswerUrlActivity;
import com.belnelin.bqg.activity.cardticket.CardTicketActivity;
import com.belnelin.bqg.activity.daka.DakaWebActivity;
import com.belnelin.bqg.activity.dialog.TaskStepDialog;
import com.belnelin.bqg.activity.dialogactivity.ASoDialogActivity;
import com.belnelin.bqg.activity.dialogactivity.CpaPhotoDialogActivity;
import com.belnelin.bqg.activity.dialogactivity.CplCardDialogActivity;
import com.belnelin.bqg.activity.dialogactivity.XianwanCardDialogActivity;
import com.belnelin.bqg.activity.disciple.DiscipleDetailsActivity;
import com.belnelin.bqg.activity.g28.G28AutoActivity;
import com.belnelin.bqg.activity.invite.InviteActivity;
import com.belnelin.bqg.activity.jincai.JingcaiWebViewActivity;
import com.belnelin.bqg.activity.main.TabsActivity;
import com.belnelin.bqg.activity.my.UserBaomiActivity;
import com.belnelin.bqg.activity.task.AsoAdActivity;
import com.belnelin.bqg.activity.task.DetailAsoTaskActivity;
import com.belnelin.bqg.activity.task.DetailCpaActivity;
import com.belnelin.bqg.activity.task.DetailCpaAfterActivity;
import com.belnelin.bqg.activity.task.DetailCpaUrlActivity;
import com.belnelin.bqg.activity.task.DetailCplActivity;
import com.belnelin.bqg.activity.task.DetailCplAndCpaActivity;
import com.belnelin.bqg.activity.task.DetailTaskTypeMoreActivity;
import com.belnelin.bqg.activity.task.DetailUploadManystepsActivity;
import com.belnelin.bqg.activity.task.DetailUploadOnestepActivity;
import com.belnelin.bqg.activity.task.GalleryActivity;
import com.belnelin.bqg.activity.task.GonglueAcitivty;
import com.belnelin.bqg.activity.task.MyTaskRecordActivity;
import com.belnelin.bqg.activity.task.NewTaskActivity;
import com.belnelin.bqg.activity.task.OneCashActivity;
import com.belnelin.bqg.activity.task.TaskDialogActivity;
import com.belnelin.bqg.activity.task.TodayTaskActivity;
import com.belnelin.bqg.activity.task.WallActivity;
import com.belnelin.bqg.activity.tasknotdone.TaskNotDoneActivity;
import com.belnelin.bqg.activity.webview.SignWebView;
import com.belnelin.bqg.activity.xiaochengxu.AdActivity;
import com.belnelin.bqg.activity.xiaochengxu.NanfengChuanguanActivity;
import com.belnelin.bqg.activity.xiaochengxu.NanfengChuanguanAllActivity;
import com.belnelin.bqg.activity.xiaochengxu.NanfengDaBangActivity;
import com.belnelin.bqg.activity.xiaochengxu.NanfengDetailActivity;
import com.belnelin.bqg.activity.xiaochengxu.NanfengGameActivity;
import com.belnelin.bqg.activity.xiaochengxu.NanfengTimeActivity;
import com.belnelin.bqg.guard.ActionGuard;
import com.belnelin.bqg.callback.CardDialogCallback;
import com.belnelin.bqg.cpl.activity.CplGameActivity;
import com.belnelin.bqg.cpl.activity.CplGameRuleActivity;
import com.belnelin.bqg.entity.ImgEntity;
import com.belnelin.bqg.entity.JumpEntity;
import com.belnelin.bqg.entity.cardticket.TicketEntity;
import com.belnelin.bqg.entity.my.UserEntity;
import com.belnelin.bqg.entity.task.JumpDataEntity;
import com.belnelin.bqg.entity.task.TaskCplGonglueEntity;
import com.belnelin.bqg.entity.task.TaskEntity;
import com.belnelin.bqg.entity.task.TaskUploadStepEntity;
import com.belnelin.bqg.entity.xiaoyouxi.NanfengDetailListEntity;
import com.belnelin.bqg.entity.xiaoyouxi.NanfengGaneCommenEntity;
import com.belnelin.bqg.newtreasurebox.activity.NewTreasureBoxActivity;
import com.belnelin.bqg.sign15.activity.CommenSignActivity;
import com.belnelin.bqg.sign15.activity.ReissueTicketActivity;
import com.belnelin.bqg.sign15.activity.TaskSignActivity;
import com.belnelin.bqg.sign15.activity.TaskSignFiveActivity;
import com.belnelin.bqg.sign15.entity.SignHongbaoEntity;
import com.belnelin.bqg.xianwan.TaskDetailXanWanActivity;

import java.io.Serializable;
import java.util.List;

/**
 * Every method here is static and the class has no fields, so callers never need an instance. Each
 * call works only from its arguments and the ConfigManager and YdApplication singletons. Extra
 * keys are reused across screens with different meanings: key_data may be an id, a float, a list
 * or a flag. Each receiving activity must therefore read the key with the type stored here.
 */
public class ActivityRouter implements CardDialogCallback {


    /**
     * Fire-and-forget variant. The score travels under key_id and the title is always left blank,
     * so the web screen has to take its title from elsewhere.
     */
    public static void openSignWebView(Activity activity, int tktScore, String link, int type) {
        Intent intent = new Intent(activity, SignWebView.class);
        intent.putExtra("com.belnelin.bqg.key_url", link);
        intent.putExtra("com.belnelin.bqg.key_id", tktScore);
        intent.putExtra("com.belnelin.bqg.key_title", "");
        intent.putExtra("com.belnelin.bqg.key_type", type);
        activity.startActivity(intent);
    }
    /**
     * Same extras as openSignWebView, plus the sign entity under key_data. The activity is started
     * for result with request code 16454, which the caller's onActivityResult has to match to see
     * the outcome. For this putExtra overload to compile, SignHongbaoEntity must be Serializable
     * or Parcelable.
     */
    public static void openSignWebViewForResult(Activity activity, int tktScore, String link, int type, SignHongbaoEntity signHongbaoEntity) {
        Intent intent = new Intent(activity, SignWebView.class);
        intent.putExtra("com.belnelin.bqg.key_url", link);
        intent.putExtra("com.belnelin.bqg.key_id", tktScore);
        intent.putExtra("com.belnelin.bqg.key_title", "");
        intent.putExtra("com.belnelin.bqg.key_type", type);
        intent.putExtra("com.belnelin.bqg.key_data", signHongbaoEntity);
        activity.startActivityForResult(intent,16454);
    }

    /**
     * When the caller is itself a HelpActivity it is finished first, so the new page replaces it
     * instead of stacking another help page on top. The URL is passed unchanged, unlike
     * openHelpPageWithTitle, which sends it through ConfigManager.buildUrl.
     */
    public static void openHelpPage(Activity context, String url){
        if(context instanceof HelpActivity){
            context.finish();
        }
        Intent intent = new Intent(context, HelpActivity.class);
        intent.putExtra("com.belnelin.bqg.key_url", url);
        context.startActivity(intent);
    }

    /**
     * isWhite goes under key_data, the same key the jump methods use for statusBarBool.
     * HelpActivity reads it as a boolean in both cases.
     */
    public static void openHelpPageWithTitleFlag(Activity context, String url, String title,boolean isWhite){
        if(context instanceof HelpActivity){
            context.finish();
        }
        Intent intent = new Intent(context, HelpActivity.class);
        intent.putExtra("com.belnelin.bqg.key_url", url);
        intent.putExtra("com.belnelin.bqg.key_title", title);
        intent.putExtra("com.belnelin.bqg.key_data", isWhite);
        context.startActivity(intent);
    }

    /**
     * Only this help-page variant runs the URL through buildUrl(0, url) before storing it. Callers
     * that pass an already complete URL should use openHelpPage instead.
     */
    public static void openHelpPageWithTitle(Activity context, String url, String title){
        if(context instanceof HelpActivity){
            context.finish();
        }
        Intent intent = new Intent(context, HelpActivity.class);
        intent.putExtra("com.belnelin.bqg.key_url", ConfigManager.getInstance().buildUrl(0, url));
        intent.putExtra("com.belnelin.bqg.key_title", title);
        context.startActivity(intent);
    }

    /**
     * The web page address is fixed and passed through buildUrl(0, ...). It is stored under the
     * unprefixed key key_daka_url, which JingcaiWebViewActivity also uses.
     */
    public static void openDakaWeb(Activity context){
        Intent intent = new Intent(context, DakaWebActivity.class);
        intent.putExtra("key_daka_url", ConfigManager.getInstance().buildUrl(0, "http://static.app.example/signup/index.html"));
        context.startActivity(intent);
    }

    /**
     * The position is stored under key_teak_dialog. openTaskDialogDefault omits this extra, so the
     * dialog falls back to its own default position.
     */
    public static void openTaskDialog(Activity context, int position){
        Intent intent = new Intent(context, TaskDialogActivity.class);
        intent.putExtra("key_teak_dialog", position);
        context.startActivity(intent);
    }

    /**
     * Used for the home_tuijian_dialog aim and by openZhuanyixia.
     */
    public static void openTaskDialogDefault(Activity context){
        Intent intent = new Intent(context, TaskDialogActivity.class);
        context.startActivity(intent);
    }

    public static void openOneCash(Activity context){
        Intent intent = new Intent(context, OneCashActivity.class);
        context.startActivity(intent);
    }

    /**
     * The three OneCash launchers differ only in their extra: none, an int percentage under
     * key_data, or a boolean under key_data2.
     */
    public static void openOneCashWithData(Activity context, int selectPer){
        Intent intent = new Intent(context, OneCashActivity.class);
        intent.putExtra("com.belnelin.bqg.key_data", selectPer);
        context.startActivity(intent);
    }

    public static void openOneCashWithFlag(Activity context, boolean selectFlag){
        Intent intent = new Intent(context, OneCashActivity.class);
        intent.putExtra("com.belnelin.bqg.key_data2", selectFlag);
        context.startActivity(intent);
    }

    /**
     * Marks the page as customer service with key_kefu set to true. The URL comes from
     * ConfigManager.getKefuUrl, not from the caller.
     */
    public static void openKefuHelp(Activity context){
        if(context instanceof HelpActivity){
            context.finish();
        }
        Intent intent = new Intent(context, HelpActivity.class);
        intent.putExtra("com.belnelin.bqg.key_url", ConfigManager.getInstance().getKefuUrl());
        intent.putExtra("com.belnelin.bqg.key_kefu", true);
        intent.putExtra("com.belnelin.bqg.key_title", "");
        context.startActivity(intent);
    }

    /**
     * Prefers the service URL from YdApplication.getServiceUrl(1). When that is empty it falls
     * back to openKefuHelp, which runs the HelpActivity finish check again on the same activity.
     */
    public static void openServiceOrKefu(Activity context){
        if(context instanceof HelpActivity){
            context.finish();
        }
        String tempService = YdApplication.getInstance().getServiceUrl(1);
        if(StringUtil.isNotEmpty(tempService)){
            Intent intent = new Intent(context, HelpActivity.class);
            intent.putExtra("com.belnelin.bqg.key_url", tempService);
            intent.putExtra("com.belnelin.bqg.key_title", "");
            context.startActivity(intent);
        }else{
            openKefuHelp(context);
        }
    }

    /**
     * An empty URL starts nothing, so callers get no feedback when the address is missing.
     */
    public static void openAnswerWeb(Activity context, String url){
        if(StringUtil.isNotEmpty(url)){
            Intent intent = new Intent(context, AnswerWebActivity.class);
            intent.putExtra("key_answer_url", url);
            context.startActivity(intent);
        }
    }

    /**
     * The tag is passed as a string under key_data. An empty tag starts nothing.
     */
    public static void openAnswerPhoto(Activity context, String tag){
        if(StringUtil.isNotEmpty(tag)){
            Intent intent = new Intent(context, AnswerPhotoActivity.class);
            intent.putExtra("com.belnelin.bqg.key_data", tag);
            context.startActivity(intent);
        }
    }

    /**
     * Started for result with request code 16453. The step tag goes to the dialog as a string
     * under key_data.
     */
    public static void openTaskStepDialog(Activity context, String tag){
        Intent intent = new Intent(context, TaskStepDialog.class);
        intent.putExtra("com.belnelin.bqg.key_data", tag);
        context.startActivityForResult(intent, 16453);
    }

    /**
     * Plain launch. The luck_28 aim in dispatchJumpAim builds the same intent inline instead of
     * calling this method.
     */
    public static void openG28(Activity context){
        Intent intent = new Intent(context, G28AutoActivity.class);
        context.startActivity(intent);
    }

    /**
     * The URL is built through buildUrl(0, url) and stored under key_daka_url, the same unprefixed
     * key that openDakaWeb uses.
     */
    public static void openJingcaiWeb(Activity context, String url){
        Intent intent = new Intent(context, JingcaiWebViewActivity.class);
        intent.putExtra("key_daka_url", ConfigManager.getInstance().buildUrl(0, url));
        context.startActivity(intent);
    }

    public static void openMyTaskRecord(Activity context){
        Intent intent = new Intent(context, MyTaskRecordActivity.class);
        context.startActivity(intent);
    }

    public static void openAccountRecord(Activity context){
        Intent intent = new Intent(context, AccountRecordActivity.class);
        context.startActivity(intent);
    }

    public static void openCash(Activity context){
        Intent intent = new Intent(context, CashActivity.class);
        context.startActivity(intent);
    }

    public static void openWall(Activity context){
        Intent intent = new Intent(context, WallActivity.class);
        context.startActivity(intent);
    }

    public static void openReissueTicket(Activity context){
        Intent intent = new Intent(context, ReissueTicketActivity.class);
        context.startActivity(intent);
    }

    /**
     * The position picks the starting tab. dispatchJumpAim passes 0 for card_ticket01 and 1 for
     * card_ticket02.
     */
    public static void openCardTicket(Activity context, int position){
        Intent intent = new Intent(context, CardTicketActivity.class);
        intent.putExtra("com.belnelin.bqg.key_data", position);
        context.startActivity(intent);
    }

    /**
     * This takes a plain Context, and no FLAG_ACTIVITY_NEW_TASK is added, so callers are expected
     * to pass an Activity. The (Serializable) casts compile for any List, but each list object
     * must really be Serializable at runtime (an ArrayList is), or the cast throws
     * ClassCastException.
     */
    public static void openCplCardDialog(Context context, float money, float todayMoney, List<TicketEntity> ticketEntityList, int mode, List<TicketEntity> newTicketList){
        Intent intent = new Intent(context, CplCardDialogActivity.class);
        intent.putExtra("com.belnelin.bqg.key_data", money);
        intent.putExtra("com.belnelin.bqg.key_data2", todayMoney);
        intent.putExtra("com.belnelin.bqg.key_data3", mode);
        intent.putExtra("com.belnelin.bqg.key_data4", (Serializable)ticketEntityList);
        intent.putExtra("com.belnelin.bqg.key_data5", (Serializable)newTicketList);
        context.startActivity(intent);
    }

    /**
     * Same extra layout as openCplCardDialog, except that key_data3 holds the dialog type instead
     * of the mode.
     */
    public static void openCpaPhotoDialog(Context context, float money, float todayMoney, List<TicketEntity> ticketEntityList, int dialogType, List<TicketEntity> newTicketList){
        Intent intent = new Intent(context, CpaPhotoDialogActivity.class);
        intent.putExtra("com.belnelin.bqg.key_data", money);
        intent.putExtra("com.belnelin.bqg.key_data2", todayMoney);
        intent.putExtra("com.belnelin.bqg.key_data3", dialogType);
        intent.putExtra("com.belnelin.bqg.key_data4", (Serializable)ticketEntityList);
        intent.putExtra("com.belnelin.bqg.key_data5", (Serializable)newTicketList);
        context.startActivity(intent);
    }

    /**
     * Only the ticket list (key_data4) and the mode (key_data) are sent. The slots match where the
     * card dialogs keep their list and first value.
     */
    public static void openXianwanCardDialog(Context context, List<TicketEntity> ticketEntityList, int mode){
        Intent intent = new Intent(context, XianwanCardDialogActivity.class);
        intent.putExtra("com.belnelin.bqg.key_data4", (Serializable)ticketEntityList);
        intent.putExtra("com.belnelin.bqg.key_data", mode);
        context.startActivity(intent);
    }

    /**
     * Chooses a task screen from three fields: sourceType first, then dataType, then aimType. It
     * runs only after ActionGuard allows the action, with num passed through to the check. Any
     * sourceType other than 0, 1, 2 or 10, or a dataType of 0 other than 1, 2 or 3, falls through
     * every branch and opens nothing.
     */
    public static void openTaskByEntity(final Activity activity, final TaskEntity taskEntity, String num){
        ActionGuard.runChecked(activity, new ActionGuard.ActionCallback() {
            @Override
            public void onAllowed() {
                // Tasks served by the app itself. dataType 1 opens the CPL detail, 3 the combined
                // CPL and CPA detail, and 2 branches further on aimType.
                if(taskEntity.sourceType == 0){
                    if(taskEntity.dataType == 1){
                        Intent intent = new Intent(activity, DetailCplActivity.class);
                        intent.putExtra("com.belnelin.bqg.key_data", taskEntity.adId);
                        intent.putExtra("com.belnelin.bqg.key_data2", taskEntity.dialogType);
                        activity.startActivity(intent);
                    }else if(taskEntity.dataType == 3){
                        Intent intent = new Intent(activity, DetailCplAndCpaActivity.class);
                        intent.putExtra("com.belnelin.bqg.key_data", taskEntity.adId);
                        intent.putExtra("com.belnelin.bqg.key_data2", taskEntity.dialogType);
                        activity.startActivity(intent);
                    }else if(taskEntity.dataType == 2){
                        // The aimType checks run in order, and every unmatched value ends in the
                        // upload-step screens. For example, aimType 3 with stepNum 1 and no
                        // adSteps opens DetailUploadOnestepActivity.
                        if(taskEntity.aimType == 13){
                            openDetailCpaUrl(activity, taskEntity);
                        }else if(taskEntity.aimType == 9 || taskEntity.aimType == 10
                                || taskEntity.aimType == 11 || taskEntity.aimType == 12){
                            openDetailTaskTypeMore(activity, taskEntity);
                        }else if(taskEntity.aimType == 5){
                            // The toCpaDetailAfter flag sends an aimType 5 task to the
                            // after-detail screen. That screen receives only the ad id, not the
                            // dialog type.
                            if(taskEntity.toCpaDetailAfter){
                                Intent intent = new Intent(activity, DetailCpaAfterActivity.class);
                                intent.putExtra("com.belnelin.bqg.key_data", taskEntity.adId);
                                activity.startActivity(intent);
                            }else{
                                Intent intent = new Intent(activity, DetailCpaActivity.class);
                                intent.putExtra("com.belnelin.bqg.key_data", taskEntity.adId);
                                intent.putExtra("com.belnelin.bqg.key_data2", taskEntity.dialogType);
                                activity.startActivity(intent);
                            }
                        } else if(taskEntity.aimType == 8){
                            Intent intent = new Intent(activity, DetailAsoTaskActivity.class);
                            intent.putExtra("com.belnelin.bqg.key_data", taskEntity.adId);
                            intent.putExtra("com.belnelin.bqg.key_data2", taskEntity.dialogType);
                            activity.startActivity(intent);
                        } else if(taskEntity.aimType == 6){
                            openDetailAnswer(activity, taskEntity);
                        }else if(taskEntity.aimType == 7){
                            openDetailAnswerUrl(activity, taskEntity);
                        }else if(taskEntity.aimType == 4){
                            // Fills the mini program path template: "${1}" becomes the user id and
                            // "${2}" becomes the ad id. With user 7 and ad 42, "p?u=${1}&a=${2}"
                            // becomes "p?u=7&a=42". downUrl and the current user entity must be
                            // non-null here, or the replace or field access throws.
                            String path = taskEntity.downUrl.replace("${1}", "" + YdApplication.getInstance().getUserEntity().userId).replace("${2}", "" + taskEntity.adId);
                            // The app id is read from config under wxMiniAppId. The task's
                            // apiChannel is passed along with the filled path.
                            ConfigManager.getInstance().openMiniProgram(activity, ConfigManager.getInstance().getConfig("wxMiniAppId"), taskEntity.apiChannel, path);
                        }else if(taskEntity.stepNum <= 1 && (taskEntity.adSteps == null || taskEntity.adSteps.size() <= 1)){
                            Intent intent = new Intent(activity, DetailUploadOnestepActivity.class);
                            intent.putExtra("com.belnelin.bqg.key_data", taskEntity.adId);
                            intent.putExtra("com.belnelin.bqg.key_data2", taskEntity.dialogType);
                            activity.startActivity(intent);
                        }else{
                            Intent intent = new Intent(activity, DetailUploadManystepsActivity.class);
                            intent.putExtra("com.belnelin.bqg.key_data", taskEntity.adId);
                            intent.putExtra("com.belnelin.bqg.key_data2", taskEntity.dialogType);
                            activity.startActivity(intent);
                        }
                    }
                }else if(taskEntity.sourceType == 1){
                    // The analytics event is recorded before the detail screen opens, using the
                    // same event key as openXWAd.
                    AnalyticsManager.onEvent(activity, "sp_key_xw_zong");
                    openTaskDetailXanWan(activity, taskEntity.adId);
                }else if(taskEntity.sourceType == 2){
                    // The numeric ad id is turned into a string and used as the tag for the game
                    // page.
                    startYwGameWithUrl(activity, taskEntity.adId+"");
                }else if(taskEntity.sourceType == 10){
                    // With a download URL, the task flag is set to this task's ad id before the
                    // URL is handed over. Without one, the method falls back to openWorkWall,
                    // which sets the flag to 1 instead.
                    if(StringUtil.isNotEmpty(taskEntity.downUrl)){
                        ActionGuard.setTaskFlag(taskEntity.adId);
                        com.pceggs.workwall.a.a_2.a(activity, taskEntity.downUrl);
                    }else{
                        openWorkWall(activity);
                    }
                }
            }
        }, num);
    }

    /**
     * Does nothing when no user entity is loaded, so the flag is set only when the page actually
     * opens. The user id is always passed as a string.
     */
    public static void openWorkWall(Activity activity){
        UserEntity userEntity = YdApplication.getInstance().getUserEntity();
        if(userEntity != null){
            ActionGuard.setTaskFlag(1);
            // On Android 10 and later, the stored android_imei string is sent in both identifier
            // slots. On older versions, the second slot gets a comma-joined list of IMEI slot 0,
            // IMEI slot 1 and the device id string, shaped like "a,b,c".
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q){
                String oaid =  YdApplication.getInstance().getString("android_imei");
                com.pceggs.workwall.a.a_2.a(activity, "", "",
                        userEntity.userId + "", oaid, oaid);

            }else{
                String imei =  YdApplication.getInstance().getImei(activity,0) + ",";
                imei +=  YdApplication.getInstance().getImei(activity,1) + ",";
                imei +=  YdApplication.getInstance().getDeviceIdString();
                com.pceggs.workwall.a.a_2.a(activity, "", "",
                        userEntity.userId + "", YdApplication.getInstance().getOaid(), imei);
            }
        }
    }

    /**
     * Below KitKat it shows a toast and returns before anything else. The context is cast to
     * Activity for analytics, so callers must pass an Activity or the cast throws. The SDK is
     * initialised on every call with the current user id, which requires a loaded user entity.
     */
    public static void startYwGame(Context context){
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            Toast.makeText(context, "该游戏仅支持安卓4.4或以上系统，可更新后重试～", Toast.LENGTH_LONG).show();
            return;
        }
        AnalyticsManager.onEvent((Activity) context, "");
        YwSDK.Companion.init(YdApplication.getInstance(), "", "YW_APP_ID", "" + YdApplication.getInstance().getUserEntity().userId, "1", YdApplication.getInstance().getString("android_imei"));
        YwSDK_WebActivity.Companion.open(context);
    }

    /**
     * Same checks and initialisation as startYwGame. The difference is that the tag is forwarded
     * to the web page, and openTaskByEntity uses it to open a specific game by ad id.
     */
    public static void startYwGameWithUrl(Context context, String tag){
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            Toast.makeText(context, "该游戏仅支持安卓4.4或以上系统，可更新后重试～", Toast.LENGTH_LONG).show();
            return;
        }
        AnalyticsManager.onEvent((Activity) context, "");
        YwSDK.Companion.init(YdApplication.getInstance(), "", "YW_APP_ID", "" + YdApplication.getInstance().getUserEntity().userId, "1", YdApplication.getInstance().getString("android_imei"));
        YwSDK_WebActivity.Companion.open(context, tag);
    }

    /**
     * Used by openTaskByEntity for aimType 6. It sends the ad id and dialog type under the same
     * keys as the other detail screens.
     */
    public static void openDetailAnswer(Activity context, TaskEntity taskEntity){
        Intent intent = new Intent(context, DetailAnswerActivity.class);
        intent.putExtra("com.belnelin.bqg.key_data", taskEntity.adId);
        intent.putExtra("com.belnelin.bqg.key_data2", taskEntity.dialogType);
        context.startActivity(intent);
    }

    /**
     * Used by openTaskByEntity for aimType 7. The extras match openDetailAnswer, only the target
     * screen differs.
     */
    public static void openDetailAnswerUrl(Activity context, TaskEntity taskEntity){
        Intent intent = new Intent(context, DetailAnswerUrlActivity.class);
        intent.putExtra("com.belnelin.bqg.key_data", taskEntity.adId);
        intent.putExtra("com.belnelin.bqg.key_data2", taskEntity.dialogType);
        context.startActivity(intent);
    }

    /**
     * Started for result with request code 66. The extras use the selector library's own
     * unprefixed key names exactly as written, so renaming any of them would quietly reset that
     * option in the selector.
     */
    public static void openImageSelector(Activity context, int maxSelectNum, int selectMode, boolean showCamera, boolean enablePreview, boolean enableCrop, boolean directCamera, boolean resize){
        Intent intent = new Intent(context, ImageSelectorActivity.class);
        intent.putExtra("maxSelectNum", maxSelectNum);
        intent.putExtra("SelectMode", selectMode);
        intent.putExtra("ShowCamera", showCamera);
        intent.putExtra("EnablePreview", enablePreview);
        intent.putExtra("EnableCrop", enableCrop);
        intent.putExtra("directCamara", directCamera);
        intent.putExtra("resize", resize);
        context.startActivityForResult(intent, 66);
    }

    /**
     * Does nothing, not even the guard check, unless the entity, its aimType and its aim are all
     * non-null. Once allowed, non-empty jumpData takes precedence: it is parsed, and its fields
     * replace the entity's own aim, title and task fields.
     */
    public static void openJump(final Activity activity, final JumpEntity jumpEntity, String num) {
        if(jumpEntity != null && jumpEntity.aimType != null && jumpEntity.aim != null) {
            ActionGuard.runChecked(activity, new ActionGuard.ActionCallback() {
                @Override
                public void onAllowed() {
                    if(StringUtil.isNotEmpty(jumpEntity.jumpData)){
                        JumpDataEntity jumpDataEntity;
                        try {
                            jumpDataEntity = com.alibaba.fastjson.JSON.parseObject(jumpEntity.jumpData, JumpDataEntity.class);
                        } catch (Exception ex) {
                            jumpDataEntity = null;
                        }
                        // As in openJumpData, jump data that does not parse or lacks its aim type
                        // or aim opens nothing.
                        if (jumpDataEntity == null || jumpDataEntity.aimType == null || jumpDataEntity.aim == null) {
                            return;
                        }
                        // aimType "outer" is checked before aim, so an outer jump always opens a
                        // web page, whatever its aim says. The aim is treated as a URL and sent
                        // through buildUrl(0, ...).
                        if(jumpDataEntity.aimType.equals("outer")){
                            if(activity instanceof HelpActivity){
                                activity.finish();
                            }
                            Intent intent = new Intent(activity, HelpActivity.class);
                            intent.putExtra("com.belnelin.bqg.key_url", ConfigManager.getInstance().buildUrl(0, jumpDataEntity.aim));
                            intent.putExtra("com.belnelin.bqg.key_title", jumpDataEntity.title);
                            intent.putExtra("com.belnelin.bqg.key_data", jumpDataEntity.statusBarBool);
                            intent.putExtra("com.belnelin.bqg.key_status_bar_color", jumpDataEntity.statusBarColor);
                            activity.startActivity(intent);
                        }else if(jumpDataEntity.aim.equals("exp_random")){
                            try{
                                int adId = Integer.parseInt(jumpDataEntity.param);
                                if(adId > 0){
                                    TaskEntity taskEntity = new TaskEntity();
                                    taskEntity.adId = adId;
                                    taskEntity.aimType = jumpDataEntity.adAimType;
                                    taskEntity.stepNum = jumpDataEntity.stepNum;
                                    taskEntity.dataType = jumpDataEntity.dataType;
                                    taskEntity.sourceType = jumpDataEntity.sourceType;
                                    taskEntity.downUrl = jumpDataEntity.downUrl;
                                    taskEntity.apiChannel = jumpDataEntity.apiChannel;
                                    taskEntity.dialogType = jumpDataEntity.dialogType;
                                    // The task launch passes an empty num, so openTaskByEntity
                                    // runs a second ActionGuard check inside the first one.
                                    openTaskByEntity(activity, taskEntity, "");
                                }
                            }catch (Exception ex){

                            }
                        }else{
                            // Jump data supplies its own indexPos, which only the home_tab_home
                            // aim uses, as the tab position.
                            dispatchJumpAim(jumpDataEntity.indexPos, jumpDataEntity.aim, activity);
                        }
                    }else{
                        // Fallback when jumpData is empty. It follows the same three-way order as
                        // the parsed branch, but reads the JumpEntity fields directly.
                        if(jumpEntity.aimType.equals("outer")){
                            if(activity instanceof HelpActivity){
                                activity.finish();
                            }
                            Intent intent = new Intent(activity, HelpActivity.class);
                            intent.putExtra("com.belnelin.bqg.key_url", ConfigManager.getInstance().buildUrl(0, jumpEntity.aim));
                            intent.putExtra("com.belnelin.bqg.key_title", jumpEntity.title);
                            intent.putExtra("com.belnelin.bqg.key_status_bar_color", jumpEntity.statusBarColor);
                            intent.putExtra("com.belnelin.bqg.key_data", jumpEntity.statusBarBool);
                            activity.startActivity(intent);
                        }else if(jumpEntity.aim.equals("exp_random")){
                            try{
                                int adId = Integer.parseInt(jumpEntity.param);
                                if(adId > 0){
                                    TaskEntity taskEntity = new TaskEntity();
                                    taskEntity.adId = adId;
                                    taskEntity.aimType = jumpEntity.adAimType;
                                    taskEntity.stepNum = jumpEntity.stepNum;
                                    taskEntity.dataType = jumpEntity.dataType;
                                    taskEntity.sourceType = jumpEntity.sourceType;
                                    taskEntity.downUrl = jumpEntity.downUrl;
                                    taskEntity.apiChannel = jumpEntity.apiChannel;
                                    taskEntity.dialogType = jumpEntity.dialogType;
                                    openTaskByEntity(activity, taskEntity, "");
                                }
                            }catch (Exception ex){

                            }
                        }else{
                            // The plain entity carries no tab position, so indexPos is fixed at 0
                            // and home_tab_home always opens the first tab from here.
                            dispatchJumpAim(0, jumpEntity.aim, activity);
                        }
                    }
                }
            }, num);
        }
    }

    /**
     * String form of openJump. Parsing and the guard call sit inside one try block, so malformed
     * JSON, or any exception thrown before runChecked returns, is only printed. Jump data whose
     * aimType or aim is null is ignored. The outer, exp_random and dispatch branches behave
     * exactly as in openJump.
     */
    public static void openJumpData(final Activity activity, String jumpData, String num) {
        try{
            final JumpDataEntity jumpDataEntity = com.alibaba.fastjson.JSON.parseObject(jumpData, JumpDataEntity.class);
            if(jumpDataEntity != null && jumpDataEntity.aimType != null && jumpDataEntity.aim != null) {
                ActionGuard.runChecked(activity, new ActionGuard.ActionCallback() {
                    @Override
                    public void onAllowed() {
                        if(jumpDataEntity.aimType.equals("outer")){
                            if(activity instanceof HelpActivity){
                                activity.finish();
                            }
                            Intent intent = new Intent(activity, HelpActivity.class);
                            intent.putExtra("com.belnelin.bqg.key_url", ConfigManager.getInstance().buildUrl(0, jumpDataEntity.aim));
                            intent.putExtra("com.belnelin.bqg.key_title", jumpDataEntity.title);
                            intent.putExtra("com.belnelin.bqg.key_status_bar_color", jumpDataEntity.statusBarColor);
                            intent.putExtra("com.belnelin.bqg.key_data", jumpDataEntity.statusBarBool);
                            activity.startActivity(intent);
                        }else if(jumpDataEntity.aim.equals("exp_random")){
                            try{
                                int adId = Integer.parseInt(jumpDataEntity.param);
                                if(adId > 0){
                                    TaskEntity taskEntity = new TaskEntity();
                                    taskEntity.adId = adId;
                                    taskEntity.aimType = jumpDataEntity.adAimType;
                                    taskEntity.stepNum = jumpDataEntity.stepNum;
                                    taskEntity.dataType = jumpDataEntity.dataType;
                                    taskEntity.sourceType = jumpDataEntity.sourceType;
                                    taskEntity.downUrl = jumpDataEntity.downUrl;
                                    taskEntity.apiChannel = jumpDataEntity.apiChannel;
                                    taskEntity.dialogType = jumpDataEntity.dialogType;
                                    openTaskByEntity(activity, taskEntity, "");
                                }
                            }catch (Exception ex){

                            }
                        }else{
                            dispatchJumpAim(jumpDataEntity.indexPos, jumpDataEntity.aim, activity);
                        }
                    }
                }, num);
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * Maps an aim keyword to a screen, a broadcast or nothing. The equals chain is checked top to
     * bottom and the first match wins, so a later branch that compares the same string never runs.
     * An unknown aim does nothing. Callers guarantee that aim is non-null.
     */
    private static void dispatchJumpAim(int indexPos, String aim, Activity activity){
        if(aim.equals("luck_28")){

            Intent intent = new Intent(activity, G28AutoActivity.class);
            activity.startActivity(intent);
        }else if(aim.equals("invite_more")){
            ActivityRouter.openInvite(activity);
        }else if(aim.equals("exp_highreward")){
            // The broadcast is sent only when a stored int flag is not 1.
            if(YdApplication.getInstance().getInt("", 0) != 1){
                Intent intent = new Intent("");
                activity.sendBroadcast(intent);
            }
        }else if(aim.equals("")){
            openOneCash(activity);
        }else if(aim.equals("exp_playing")){
            // Tab switches on the main screen are requested by broadcast actions, not by starting
            // an activity. The receivers registered for these actions decide what happens.
            activity.sendBroadcast(new Intent("com.belnelin.bqg.action_to_doing"));
        }else if(aim.equals("luck_turntable")){
            // With no turntable URL configured, nothing opens.
            String turntableUrl = ConfigManager.getInstance().getTurntableUrl();
            if(!TextUtils.isEmpty(turntableUrl)){
                Intent intent=new Intent(activity, HelpActivity.class);
                intent.putExtra("com.belnelin.bqg.key_url", turntableUrl);
                intent.putExtra("com.belnelin.bqg.key_title", "");
                activity.startActivity(intent);
            }
        }else if(aim.equals("task_newuser")){
            Intent intent = new Intent(activity, NewTaskActivity.class);
            activity.startActivity(intent);
        }else if(aim.equals("vip")){
            Intent intent = new Intent(activity, VipListActivity.class);
            activity.startActivity(intent);
        }else if(aim.equals("threego")){
        }else if(aim.equals("reward_qingsong")){
            activity.sendBroadcast(new Intent("com.belnelin.bqg.action_to_upload"));
        }else if(aim.equals("")){
            activity.sendBroadcast(new Intent("com.belnelin.bqg.action_to_star"));
        }else if(aim.equals("kefu")){
            ActivityRouter.openKefuHelp(activity);
        }else if(aim.equals("daka_web")){
            ActivityRouter.openDakaWeb(activity);
        }else if(aim.equals("my_task_record")){
            ActivityRouter.openMyTaskRecord(activity);
        }else if(aim.equals("my_account_record")){
            ActivityRouter.openAccountRecord(activity);
        }else if(aim.equals("card_ticket01")){
            ActivityRouter.openCardTicket(activity, 0);
        }else if(aim.equals("card_ticket02")){
            ActivityRouter.openCardTicket(activity, 1);
        }else if(aim.equals("invite_disciple")){
            ActivityRouter.openDiscipleDetails(activity, 0);
        }else if(aim.equals("invite_reward")){
            ActivityRouter.openDiscipleDetails(activity, 1);
        }else if(aim.equals("today_task")){
            ActivityRouter.openTodayTask(activity, 0);
        }else if(aim.equals("daily_task")){
            ActivityRouter.openTodayTask(activity, 1);
        }else if(aim.equals("")){
            ActivityRouter.openAdActivity(activity);
        }else if(aim.equals("sign_sevenday")){
            ActivityRouter.openCommenSign(activity, 0);
        }else if(aim.equals("sign")){
            ActivityRouter.openCommenSign(activity, 0);
        }else if(aim.equals("")){
            ActivityRouter.openNanfengDetail(activity);
        }else if(aim.equals("home_look_video")){
            activity.sendBroadcast(new Intent("com.belnelin.bqg.action_to_home_look_video"));
        }else if(aim.equals("home_tuijian_dialog")){
            ActivityRouter.openTaskDialogDefault(activity);
        }else if(aim.equals("home_tab_home")){
            // Opens the main tabs at indexPos, with isFromWelcome false.
            ActivityRouter.openTabs(activity, false, indexPos);
        }else if(aim.equals("cpl_game_activity")){
            ActivityRouter.openCplGame(activity);
        }else if(aim.equals("cpl_game_activity_rule")){
            ActivityRouter.openCplGameRule(activity);
        }else if(aim.equals("every_day_hongbao")){
            activity.sendBroadcast(new Intent("com.belnelin.bqg.action_to_everyday_hongbao"));
        }else if(aim.equals("new_treasure_box")){
            ActivityRouter.openNewTreasureBox(activity);
        }else if(aim.equals("to_cash")){
            ActivityRouter.openCash(activity);
        }else if(aim.equals("task_not_down")){
            ActivityRouter.openTaskNotDone(activity);
        }


    }

    /**
     * The image list has to be Serializable at runtime for the cast. The position under key_index
     * selects the image shown first.
     */
    public static void openGallery(Activity activity, List<ImgEntity> imgEntityList, int position){
        Intent intent = new Intent(activity, GalleryActivity.class);
        intent.putExtra("com.belnelin.bqg.key_data", (Serializable)imgEntityList);
        intent.putExtra("com.belnelin.bqg.key_index", position);
        activity.startActivity(intent);
    }

    /**
     * Sets the task flag to 0 before opening the XianWan ad page. The page is built for the
     * current user id, which needs a loaded user entity, with the dark back icon and the stored
     * android_imei value as the MSA OAID.
     */
    public static void openXWAd(Activity activity){
        ActionGuard.setTaskFlag(0);
        AnalyticsManager.onEvent(activity, "sp_key_xw_zong");
        XWADPage.jumpToAD(new XWADPageConfig.Builder("" + YdApplication.getInstance().getUserEntity().userId).pageType(0).actionBarBackImageRes(R.mipmap.back_dark).msaOAID(YdApplication.getInstance().getString("android_imei")).build());
    }

    /**
     * Asks the main screen, by broadcast, to switch to its "my" section. No activity is started
     * here.
     */
    public static void sendMyBroadcast(Activity activity){
        activity.sendBroadcast(new Intent("com.belnelin.bqg.action_to_my"));
    }

    /**
     * titleIndex selects the starting tab. dispatchJumpAim uses 0 for invite_disciple and 1 for
     * invite_reward.
     */
    public static void openDiscipleDetails(Activity activity, int titleIndex){
        Intent intent = new Intent(activity, DiscipleDetailsActivity.class);
        intent.putExtra("key_discple_details", titleIndex);
        activity.startActivity(intent);
    }

    /**
     * dispatchJumpAim passes 0 for today_task and 1 for daily_task.
     */
    public static void openTodayTask(Activity activity, int index){
        Intent intent = new Intent(activity, TodayTaskActivity.class);
        intent.putExtra("com.belnelin.bqg.key_index", index);
        activity.startActivity(intent);
    }

    /**
     * Below Lollipop it shows a toast and opens nothing.
     */
    public static void openAdActivity(Activity activity){
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            Toast.makeText(activity, "手机系统版本过低，仅支持android 5.0或以上系统!", Toast.LENGTH_LONG).show();
            return;
        }
        Intent intent = new Intent(activity, AdActivity.class);
        activity.startActivity(intent);
    }

    public static void openGonglue(Activity activity, List<TaskCplGonglueEntity> taskCplGonglueEntityList){
        Intent intent = new Intent(activity, GonglueAcitivty.class);
        intent.putExtra("com.belnelin.bqg.key_data", (Serializable)taskCplGonglueEntityList);
        activity.startActivity(intent);
    }

    /**
     * Guarded like the task launches, but always with an empty num.
     */
    public static void openInvite(final Activity activity){
        ActionGuard.runChecked(activity, new ActionGuard.ActionCallback() {
            @Override
            public void onAllowed() {
                Intent intent = new Intent(activity, InviteActivity.class);
                activity.startActivity(intent);
            }
        }, "");
    }

    /**
     * Unlike the other task detail screens, which get only the ad id, this one receives the whole
     * TaskEntity under key_data. TaskEntity must therefore be Serializable or Parcelable.
     */
    public static void openAsoAd(Activity activity, TaskEntity taskEntity){
        Intent intent = new Intent(activity, AsoAdActivity.class);
        intent.putExtra("com.belnelin.bqg.key_data", taskEntity);
        activity.startActivity(intent);
    }

    /**
     * The extra layout differs from the card dialogs: the step list is in key_data, the dialog
     * type in key_data5 and the new ticket list in key_data6. Both ticket lists and the step list
     * must be Serializable at runtime. As with the other Context-based launchers, an Activity
     * context is expected.
     */
    public static void openASoDialog(Context context, List<TaskUploadStepEntity> taskUploadStepEntityList,
                                     int extraCount, float extraReward, List<TicketEntity> ticketEntityList,
                                     int dialogType, List<TicketEntity> newTicketList){
        // Logs the current time when the dialog is requested.
        LogUtil.log( "", "" + System.currentTimeMillis());
        Intent intent = new Intent(context, ASoDialogActivity.class);
        intent.putExtra("com.belnelin.bqg.key_data", (Serializable)taskUploadStepEntityList);
        intent.putExtra("com.belnelin.bqg.key_data2", extraCount);
        intent.putExtra("com.belnelin.bqg.key_data3", extraReward);
        intent.putExtra("com.belnelin.bqg.key_data4", (Serializable)ticketEntityList);
        intent.putExtra("com.belnelin.bqg.key_data5", dialogType);
        intent.putExtra("com.belnelin.bqg.key_data6", (Serializable)newTicketList);
        context.startActivity(intent);
    }

    public static void openUserBaomi(Activity activity){
        Intent intent = new Intent(activity, UserBaomiActivity.class);
        activity.startActivity(intent);
    }

    /**
     * Used by openTaskByEntity for aimType 9 to 12.
     */
    public static void openDetailTaskTypeMore(Activity activity, TaskEntity taskEntity){
        Intent intent = new Intent(activity, DetailTaskTypeMoreActivity.class);
        intent.putExtra("com.belnelin.bqg.key_data", taskEntity.adId);
        intent.putExtra("com.belnelin.bqg.key_data2", taskEntity.dialogType);
        activity.startActivity(intent);
    }

    /**
     * Used by openTaskByEntity for aimType 13.
     */
    public static void openDetailCpaUrl(Activity activity, TaskEntity taskEntity){
        Intent intent = new Intent(activity, DetailCpaUrlActivity.class);
        intent.putExtra("com.belnelin.bqg.key_data", taskEntity.adId);
        intent.putExtra("com.belnelin.bqg.key_data2", taskEntity.dialogType);
        activity.startActivity(intent);
    }

    /**
     * The game entity goes under key_data and the game type under key_data2. The entity must be
     * Serializable or Parcelable.
     */
    public static void openNanfengGame(Activity activity, NanfengGaneCommenEntity nanfengGaneCommenEntity, int gameType){
        Intent intent = new Intent(activity, NanfengGameActivity.class);
        intent.putExtra("com.belnelin.bqg.key_data", nanfengGaneCommenEntity);
        intent.putExtra("com.belnelin.bqg.key_data2", gameType);
        activity.startActivity(intent);
    }

    public static void openNanfengDetail(Activity activity){
        Intent intent = new Intent(activity, NanfengDetailActivity.class);
        activity.startActivity(intent);
    }

    public static void openNanfengChuanguan(Activity activity, NanfengGaneCommenEntity nanfengGaneCommenEntity){
        Intent intent = new Intent(activity, NanfengChuanguanActivity.class);
        intent.putExtra("com.belnelin.bqg.key_data", nanfengGaneCommenEntity);
        activity.startActivity(intent);
    }

    /**
     * from is passed under key_data2 so the board screen knows which screen opened it.
     */
    public static void openNanfengDaBang(Activity activity, NanfengGaneCommenEntity sanyueEntity, int from){
        Intent intent = new Intent(activity, NanfengDaBangActivity.class);
        intent.putExtra("com.belnelin.bqg.key_data", sanyueEntity);
        intent.putExtra("com.belnelin.bqg.key_data2", from);
        activity.startActivity(intent);
    }

    public static void openNanfengTime(Activity activity, NanfengDetailListEntity sanyueEntity){
        Intent intent = new Intent(activity, NanfengTimeActivity.class);
        intent.putExtra("com.belnelin.bqg.key_data", sanyueEntity);
        activity.startActivity(intent);
    }

    public static void openNanfengChuanguanAll(Activity activity, NanfengDetailListEntity sanyueEntity){
        Intent intent = new Intent(activity, NanfengChuanguanAllActivity.class);
        intent.putExtra("com.belnelin.bqg.key_data", sanyueEntity);
        activity.startActivity(intent);
    }

    /**
     * The position goes under key_index. isFromWelcome goes under key_hideearn, so TabsActivity
     * reads it as a flag for hiding the earn section.
     */
    public static void openTabs(Activity activity, boolean isFromWelcome, int position){
        Intent intent = new Intent(activity, TabsActivity.class);
        intent.putExtra("com.belnelin.bqg.key_index", position);
        intent.putExtra("com.belnelin.bqg.key_hideearn", isFromWelcome);
        activity.startActivity(intent);
    }

    public static void openCplGame(Activity activity){
        Intent intent = new Intent(activity, CplGameActivity.class);
        activity.startActivity(intent);
    }

    public static void openCplGameRule(Activity activity){
        Intent intent = new Intent(activity, CplGameRuleActivity.class);
        activity.startActivity(intent);
    }

    /**
     * Same as openHelpPage: it finishes an existing HelpActivity first and passes the URL without
     * buildUrl.
     */
    public static void openHelpUrl(Activity activity, String url){
        if(activity instanceof HelpActivity){
            activity.finish();
        }
        Intent intent=new Intent(activity, HelpActivity.class);
        intent.putExtra("com.belnelin.bqg.key_url", url);
        activity.startActivity(intent);
    }

    /**
     * signType must be non-null, because equals is called on it. One particular value selects
     * TaskSignActivity and every other value selects TaskSignFiveActivity. Both screens receive
     * the type and the entity.
     */
    public static void openSign(Activity activity, String signType, SignHongbaoEntity signHongbaoEntity){
        Intent intent;
        if(signType.equals("")){
            intent = new Intent(activity, TaskSignActivity.class);
        }else{
            intent = new Intent(activity, TaskSignFiveActivity.class);
        }

        intent.putExtra("com.belnelin.bqg.key_sign_type", signType);
        intent.putExtra("com.belnelin.bqg.key_data", signHongbaoEntity);
        activity.startActivity(intent);
    }

    /**
     * The int goes under key_data. dispatchJumpAim always passes 0, and openCommenSignDefault
     * sends no extra.
     */
    public static void openCommenSign(Activity activity, int color){
        Intent intent = new Intent(activity, CommenSignActivity.class);
        intent.putExtra("com.belnelin.bqg.key_data", color);
        activity.startActivity(intent);
    }

    public static void openCommenSignDefault(Activity activity){
        Intent intent = new Intent(activity, CommenSignActivity.class);
        activity.startActivity(intent);
    }

    public static void openNewTreasureBox(Activity activity){
        Intent intent = new Intent(activity, NewTreasureBoxActivity.class);
        activity.startActivity(intent);
    }

    /**
     * Started for result with request code 16440. The origin string goes under key_view, so the
     * caller can tell which login request came back.
     */
    public static void openLogin(Activity activity, String from){
        Intent intent = new Intent(activity, LoginActivity.class);
        intent.putExtra("com.belnelin.bqg.key_view", from);
        activity.startActivityForResult(intent,16440);
    }

    /**
     * The XianWan detail receives only the ad id. openTaskByEntity calls this method for
     * sourceType 1.
     */
    public static void openTaskDetailXanWan(Activity activity, int adId){
        Intent intent = new Intent(activity, TaskDetailXanWanActivity.class);
        intent.putExtra("com.belnelin.bqg.key_data", adId);
        activity.startActivity(intent);
    }

    public static void openTaskNotDone(Activity activity){
        Intent intent = new Intent(activity, TaskNotDoneActivity.class);
        activity.startActivity(intent);
    }

    /**
     * Alias that opens the CPL game screen.
     */
    public static void openDafuweng(Activity activity){
        openCplGame(activity);
    }

    /**
     * Alias that opens the task dialog without a position.
     */
    public static void openZhuanyixia(Activity activity){
        openTaskDialogDefault(activity);
    }

    /**
     * Index 0 with a fixed "today's income" title.
     */
    public static void openTodayIncome(Activity activity){
        openIncome(activity, 0, "今日收益");
    }

    /**
     * Index 1 with a fixed "total income" title.
     */
    public static void openAllIncome(Activity activity){
        openIncome(activity, 1, "累计收益");
    }

    /**
     * Reuses AccountRecordActivity. index under key_index picks the view and title under key_title
     * replaces its heading. openAccountRecord sends neither extra.
     */
    private static void openIncome(Activity activity, int index, String title){
        Intent intent = new Intent(activity, AccountRecordActivity.class);
        intent.putExtra("com.belnelin.bqg.key_index", index);
        intent.putExtra("com.belnelin.bqg.key_title", title);
        activity.startActivity(intent);
    }

    /**
     * Plain launch with no extras.
     */
    public static void openXiaoshuo(Activity activity){
        Intent intent = new Intent(activity, XiaoshuoActivity.class);
        activity.startActivity(intent);
    }
}
