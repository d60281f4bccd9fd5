/*
 * Loads and plays rewarded-video ads through the TTAdSdk for seven app slots: first sign-in,
 * sign-in detail, three-task, five-task, newbie, home and cash. One shared instance holds a single
 * TTAdNative built by init(), which must run before any load*, since every load calls adNative
 * directly. Each slot keeps at most one ready ad in its own field: load* fills it on success and
 * attaches a listener, show* plays it and clears the field, and that listener's onAdClose starts
 * the next load. When a slot is empty, show* hands over to FallbackAdManager or, for newbie and
 * cash, starts a load instead. Results and load errors reach per-slot callbacks set through
 * setters; the two sign-in slots share one.
 */
package com.belnelin.bqg.ad;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.yame.comm_dealer.util.LogUtil;
import com.yame.comm_dealer.util.ToastUtil;
import com.belnelin.bqg.YdApplication;
import com.belnelin.bqg.fallback.FallbackAdManager;
import com.belnelin.bqg.manager.AnalyticsManager;

/**
 * 使用步骤：
 * 1、init();
 * 2、load*Ad();
 * 3、show*Ad();
 *
 * 激励视频广告
 */

public class RewardVideoManager {

    /**
     * 单例
     */

    private static RewardVideoManager instance;

    /**
     * Private, so the only instance is the one getInstance creates.
     */
    private RewardVideoManager() {

    }

    /**
     * The outer null check skips the lock once the instance exists; the inner check inside the
     * lock stops two threads that both saw null from each building one.
     */
    public static RewardVideoManager getInstance() {

        if (instance == null) {
            synchronized (RewardVideoManager.class) {
                if (instance == null)
                    instance = new RewardVideoManager();
            }
        }
        return instance;
    }

    //===============================================================================common
    private TTAdManager adManager;
    private TTAdNative adNative;

    /**
     * Repeat calls reuse adManager and adNative once set, so neither is built twice, but
     * requestPermissionIfNecessary runs on every call. If no load* runs after init(), nothing is
     * fetched; if a load* runs before it, adNative is still null and the call throws
     * NullPointerException.
     */
    public void init() {
        if (adManager == null) {
            adManager = TTAdSdk.getAdManager();
        }

        adManager.requestPermissionIfNecessary(YdApplication.getInstance().getApplicationContext());
        if (adNative == null) {
            // Built from the application context rather than an Activity, so the same loader
            // serves every screen and outlives any one of them.
            adNative = adManager.createAdNative(YdApplication.getInstance().getApplicationContext());
        }
    }

    //===============================================================================15天签到：即首次签到
    private TTRewardVideoAd firstSignInAd;

    /**
     * 15天签到：即首次签到
     * 加载广告
     */
    public void loadFirstSignInAd(final int type) {

        // Every slot uses these same settings except the code id: first sign-in uses
        // REWARD_CODE_ID_1; sign-in detail, three-task and five-task share REWARD_CODE_ID_2;
        // newbie, home and cash use 3, 4 and 5.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId("REWARD_CODE_ID_1")
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .setRewardName("金钱") //奖励的名称
                .setRewardAmount(1)   //奖励的数量
                .setUserID("YOUR_USER_ID")//用户id
                .setMediaExtra("") //附加参数
                .setOrientation(1) //期望视频的播放方向
                .build();

        // The load is asynchronous: this method returns at once, and the field is set only later
        // in onRewardVideoAdLoad, so a show call made before then takes the fallback path.
        adNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {

                // Errors go to the callback shared with the detail slot, told apart by the tag
                // "首次签到"; with no callback set, only the analytics report runs.
                if (signInCallback != null) {
                    signInCallback.onSignInAdError(code,message,"首次签到");
                }

                // The report joins slot id, code and message with "==", so code 5 and message
                // "timeout" give "REWARD_CODE_ID_1==5==timeout".
                AnalyticsManager.reportError(YdApplication.getInstance().getApplicationContext(), "REWARD_CODE_ID_1==" + code + "==" + message);
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {

                // The field is replaced only by a successful load. On error an ad loaded earlier
                // and not yet shown, if any, stays in place.
                firstSignInAd = ad;
                firstSignInAd.setShowDownLoadBar(true);
                // A fresh listener is attached to each loaded ad, so every ad object carries its
                // own close-to-reload chain.
                firstSignInAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                    }

                    @Override
                    public void onAdVideoBarClick() {
                    }

                    @Override
                    public void onAdClose() {
                        // A new ad is loaded however the video ended, played out, skipped or
                        // closed early. The reload passes 1 whatever type this call received.
                        loadFirstSignInAd(1);//预加载
                    }

                    // This slot reports its result on completion, not on close, so a viewer who
                    // leaves before the video ends gets no onResult here; the detail, task, home
                    // and cash slots report on close instead.
                    @Override
                    public void onVideoComplete() {
                        ToastUtil.show(YdApplication.getInstance().getApplicationContext(), "若感兴趣，可下载试玩哦～");

                        if (signInCallback != null) {
                            // Like every onResult call in this class, it passes success false and
                            // obj null; callers tell slots apart by the msg string.
                            signInCallback.onResult("15天签到新人首次看视频签到回调",false,null);
                        }

                    }

                    @Override
                    public void onVideoError() {
                    }

                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
                    }

                    @Override
                    public void onSkippedVideo() {
                    }
                });
            }

            @Override
            public void onRewardVideoCached() {
            }
        });

    }

    /**
     * Does nothing at all, not even the fallback, when the Activity is finishing. Otherwise it
     * plays the ready ad or, with none ready, shows FallbackAdManager's ad with 1; the detail,
     * three-task and five-task slots pass 0, 2 and 3.
     */
    public void showFirstSignInAd(Activity activity) {

        if (activity.isFinishing()) {
            return;
        }

        // Null until a load succeeds, and again once the ad is shown, until the reload on close
        // brings the next one.
        if (firstSignInAd != null) {
            // The toast appears just before playback starts, on the Activity passed in.
            ToastUtil.show(activity, "观看30秒完整视频，即可领取奖励～");
            firstSignInAd.showRewardVideoAd(activity);
            firstSignInAd = null; // an ad plays once; onAdClose loads the next
        } else {
            //未加载成功时使用备用广告
            FallbackAdManager.getInstance().showFallbackAd(activity,1);
        }

    }

    //===============================================================================15天签到：签到任务
    private TTRewardVideoAd signInDetailAd;

    /**
     *
     * 15天签到：签到任务
     * 加载广告
     */
    public void loadSignInDetailAd(final int type) {

        // Same code id as the three-task and five-task slots, but each slot holds its own loaded
        // ad.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId("REWARD_CODE_ID_2")
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .setRewardName("金钱") //奖励的名称
                .setRewardAmount(1)   //奖励的数量
                .setUserID("YOUR_USER_ID")//用户id
                .setMediaExtra("") //附加参数
                .setOrientation(1) //期望视频的播放方向
                .build();

        // Load errors reach the shared sign-in callback tagged "签到详情签到".
        adNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {

                if (signInCallback != null) {
                    signInCallback.onSignInAdError(code,message,"签到详情签到");
                }

                // Unlike the other slots, this report has no code-id prefix: code 5 with message
                // "x" gives just "5==x".
                AnalyticsManager.reportError(YdApplication.getInstance().getApplicationContext(), code + "==" + message);

            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {

                signInDetailAd = ad;
                signInDetailAd.setShowDownLoadBar(true);
                signInDetailAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                    }

                    @Override
                    public void onAdVideoBarClick() {
                    }

                    // The result fires on close, before the reload starts, so the callback runs
                    // while signInDetailAd is still null.
                    @Override
                    public void onAdClose() {

                        if (signInCallback != null) {
                            signInCallback.onResult("15天签到任务完成看视频回调",false,null);
                        }

                        // Reloads with the type captured from the first call, where the first
                        // sign-in slot always passes 1.
                        loadSignInDetailAd(type);//预加载

                    }

                    @Override
                    public void onVideoComplete() {
                        ToastUtil.show(YdApplication.getInstance().getApplicationContext(), "若感兴趣，可下载试玩哦～");

                    }

                    @Override
                    public void onVideoError() {
                    }

                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
                    }

                    @Override
                    public void onSkippedVideo() {
                    }
                });
            }

            @Override
            public void onRewardVideoCached() {
            }
        });

    }

    /**
     * Same flow as showFirstSignInAd; with no ad ready, the fallback gets 0.
     */
    public void showSignInDetailAd(Activity activity) {

        if (activity.isFinishing()) {
            return;
        }

        if (signInDetailAd != null) {
            ToastUtil.show(activity, "观看30秒完整视频，即可领取奖励～");
            signInDetailAd.showRewardVideoAd(activity);
            signInDetailAd = null; // an ad plays once; onAdClose loads the next
        } else {
            //未加载成功时使用备用广告
            FallbackAdManager.getInstance().showFallbackAd(activity,0);
        }

    }

    /**
     * Shared by the first sign-in and sign-in detail slots. The tag passed to onSignInAdError and the msg
     * passed to onResult tell them apart. Only one listener is held at a time, and each setter
     * call replaces it.
     */
    private SignInCallback signInCallback;

    /**
     * Replaces any earlier listener. Listeners read this field when the SDK answers, so a load
     * already in flight reports to whichever callback is set by then, and null silences both
     * sign-in slots.
     */
    public void setSignInCallback(SignInCallback callback) {
        this.signInCallback = callback;
    }

    /**
     * onResult carries the slot's message, success false and obj null; onSignInAdError carries the
     * SDK code, message and a slot tag.
     */
    public interface SignInCallback {
        void onResult(String msg, boolean success, Object obj);
        void onSignInAdError(int code, String msg, String tag);
    }

    //===============================================================================3个任务看视频赚钱加载广告：3个任务看视频赚钱
    private TTRewardVideoAd threeTaskAd;

    /**
     *
     * 3个任务看视频赚钱
     * 选择性的提前加载
     */
    public void loadThreeTaskAd() {

        //激励广告
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId("REWARD_CODE_ID_2")
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .setRewardName("金钱") //奖励的名称
                .setRewardAmount(1)   //奖励的数量
                .setUserID("YOUR_USER_ID")//用户id
                .setMediaExtra("") //附加参数
                .setOrientation(1) //期望视频的播放方向
                .build();

        // Load errors go to threeTaskCallback with the tag "3个任务看视频加载失败" and are reported under
        // "REWARD_CODE_ID_2".
        adNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {

                if (threeTaskCallback != null) {
                    threeTaskCallback.onThreeTaskAdError(code,message,"3个任务看视频加载失败");
                }

                AnalyticsManager.reportError(YdApplication.getInstance().getApplicationContext(), "REWARD_CODE_ID_2==" + code + "==" + message);

            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {

                // Replaces any ad still unshown from an earlier load of this slot.
                threeTaskAd = ad;
                threeTaskAd.setShowDownLoadBar(true);
                threeTaskAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                    }

                    @Override
                    public void onAdVideoBarClick() {
                    }

                    @Override
                    public void onAdClose() {

                        // Result first, then reload; the callback sees threeTaskAd as null, since
                        // showThreeTaskAd cleared it.
                        if (threeTaskCallback != null) {
                            threeTaskCallback.onResult("3个任务看视频签到回调",false,null);
                        }

                        // Reload on close, as with the sign-in slots.
                        loadThreeTaskAd();//预加载

                    }

                    @Override
                    public void onVideoComplete() {
                        ToastUtil.show(YdApplication.getInstance().getApplicationContext(), "若感兴趣，可下载试玩哦～");

                    }

                    @Override
                    public void onVideoError() {
                    }

                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
                    }

                    @Override
                    public void onSkippedVideo() {
                    }
                });
            }

            @Override
            public void onRewardVideoCached() {
            }
        });

    }

    /**
     * Same flow as the sign-in shows; with no ad ready, the fallback gets 2.
     */
    public void showThreeTaskAd(Activity activity) {

        if (activity.isFinishing()) {
            return;
        }

        if (threeTaskAd != null) {
            ToastUtil.show(activity, "观看30秒完整视频，即可领取奖励～");
            threeTaskAd.showRewardVideoAd(activity);
            threeTaskAd = null; // an ad plays once; onAdClose loads the next
        } else {
            //未加载成功时使用备用广告
            FallbackAdManager.getInstance().showFallbackAd(activity, 2);
        }

    }

    /**
     * Kept apart from the sign-in callback, so setting one never affects the other.
     */
    private ThreeTaskCallback threeTaskCallback;

    /**
     * Each call replaces the previous listener; null stops three-task results and errors.
     */
    public void setThreeTaskCallback(ThreeTaskCallback callback) {
        this.threeTaskCallback = callback;
    }

    /**
     * Same shape as SignInCallback, with an error method of its own name.
     */
    public interface ThreeTaskCallback {
        void onResult(String msg, boolean success, Object obj);
        void onThreeTaskAdError(int code, String msg, String tag);
    }

    //===============================================================================5个任务看视频
    private TTRewardVideoAd fiveTaskAd;

    /**
     *
     * 5个任务看视频
     * 选择性的提前加载
     */
    public void loadFiveTaskAd() {

        // Shares REWARD_CODE_ID_2 with the sign-in detail and three-task slots.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId("REWARD_CODE_ID_2")
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .setRewardName("金钱") //奖励的名称
                .setRewardAmount(1)   //奖励的数量
                .setUserID("YOUR_USER_ID")//用户id
                .setMediaExtra("") //附加参数
                .setOrientation(1) //期望视频的播放方向
                .build();

        // Load errors go to fiveTaskCallback tagged "5个任务看视频加载失败" and are reported under
        // "REWARD_CODE_ID_2".
        adNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {

                if (fiveTaskCallback!=null) {
                    fiveTaskCallback.onFiveTaskAdError(code,message,"5个任务看视频加载失败");
                }

                AnalyticsManager.reportError(YdApplication.getInstance().getApplicationContext(), "REWARD_CODE_ID_2==" + code + "==" + message);

            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {

                // Set only on success; a failed load leaves whatever ad was already here.
                fiveTaskAd = ad;
                fiveTaskAd.setShowDownLoadBar(true);
                fiveTaskAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                    }

                    @Override
                    public void onAdVideoBarClick() {
                    }

                    @Override
                    public void onAdClose() {

                        // Result on close, then the reload below.
                        if (fiveTaskCallback != null) {
                            fiveTaskCallback.onResult("5个任务看视频签到回调",false,null);
                        }

                        // Reload on close.
                        loadFiveTaskAd();//预加载

                    }

                    @Override
                    public void onVideoComplete() {
                        ToastUtil.show(YdApplication.getInstance().getApplicationContext(), "若感兴趣，可下载试玩哦～");

                    }

                    @Override
                    public void onVideoError() {
                    }

                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
                    }

                    @Override
                    public void onSkippedVideo() {
                    }
                });
            }

            @Override
            public void onRewardVideoCached() {
            }
        });

    }

    /**
     * Same flow again; with no ad ready, the fallback gets 3.
     */
    public void showFiveTaskAd(Activity activity) {

        if (activity.isFinishing()) {
            return;
        }

        if (fiveTaskAd != null) {
            ToastUtil.show(activity, "观看30秒完整视频，即可领取奖励～");
            fiveTaskAd.showRewardVideoAd(activity);
            fiveTaskAd = null; // an ad plays once; onAdClose loads the next
        } else {
            //未加载成功时使用备用广告
            FallbackAdManager.getInstance().showFallbackAd(activity, 3);
        }

    }

    /**
     * Only listener for this slot; read whenever its events fire.
     */
    private FiveTaskCallback fiveTaskCallback;

    /**
     * Replaces any earlier five-task listener.
     */
    public void setFiveTaskCallback(FiveTaskCallback callback) {
        this.fiveTaskCallback = callback;
    }

    /**
     * Same shape as the three-task callback.
     */
    public interface FiveTaskCallback {
        void onResult(String msg, boolean success, Object obj);
        void onFiveTaskAdError(int code, String msg, String tag);
    }

    //===============================================================================新人福袋 领取
    private TTRewardVideoAd newbieAd;

    /**
     * Uses REWARD_CODE_ID_3 and, unlike the other slots, logs every load and playback event.
     */
    public void loadNewbieAd() {

        //激励广告
        AdSlot adSlot = new AdSlot.Builder()
                .setSupportDeepLink(true)
                .setCodeId("REWARD_CODE_ID_3")
                .setImageAcceptedSize(1080, 1920)
                .setRewardName("金钱") //奖励的名称
                .setRewardAmount(1)   //奖励的数量
                .setUserID("YOUR_USER_ID")//用户id
                .setMediaExtra("") //附加参数
                .setOrientation(1) //期望视频的播放方向
                .build();

        adNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {

                // Code and message go only to this log and the analytics report; the callback
                // below receives neither.
                LogUtil.log("穿山甲onError", "onError==" + code + "===" + message);

                if (newbieCallback != null) {
                    // onLoadFailed takes no arguments, so the listener learns only that the load
                    // failed.
                    newbieCallback.onLoadFailed();
                }

                AnalyticsManager.reportError(YdApplication.getInstance().getApplicationContext(), "REWARD_CODE_ID_3==" + code + "==" + message);

            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {

                // Logs the loaded ad's interaction type as a string.
                LogUtil.log("穿山甲onRewardVideoAdLoad", ad.getInteractionType() + "");

                newbieAd = ad;
                newbieAd.setShowDownLoadBar(true);
                newbieAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        LogUtil.log("穿山甲onAdShow", "onAdShow");
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        LogUtil.log("穿山甲onAdVideoBarClick", "onAdVideoBarClick");
                    }

                    @Override
                    public void onAdClose() {
                        LogUtil.log("穿山甲onAdClose", "onAdClose");
                        // Reload on close, as in every other slot.
                        loadNewbieAd();//预加载
                    }

                    @Override
                    public void onVideoComplete() {
                        LogUtil.log("穿山甲onVideoComplete", "onVideoComplete");
                        ToastUtil.show(YdApplication.getInstance().getApplicationContext(), "若感兴趣，可下载试玩哦～");

                        // Like the first sign-in slot, the result fires on completion; the reload
                        // follows on close.
                        if (newbieCallback != null) {
                            // Reported on completion, as in the first sign-in slot, so closing
                            // early gives no result.
                            newbieCallback.onResult("新人福袋看视频签到回调",false,null);
                        }

                    }

                    @Override
                    public void onVideoError() {
                        LogUtil.log("穿山甲onVideoError", "onVideoError");
                    }

                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
                        // The reward verification is only logged; it decides nothing in this
                        // class.
                        LogUtil.log("穿山甲onRewardVerify", rewardVerify + "==" + rewardAmount + "==" + rewardName + "==" + errorCode + "==" + errorMsg);
                    }

                    @Override
                    public void onSkippedVideo() {
                    }
                });
            }

            @Override
            public void onRewardVideoCached() {
            }
        });

    }

    /**
     * Has no fallback ad: with nothing ready it starts a load and shows nothing on this call, so a
     * later call is needed once the load succeeds. Each such call starts another request, since
     * pending loads are not tracked.
     */
    public void showNewbieAd(Activity activity) {

        if (activity.isFinishing()) {
            return;
        }

        if (newbieAd != null) {
            ToastUtil.show(activity, "观看30秒完整视频，即可领取奖励～");
            newbieAd.showRewardVideoAd(activity);
            newbieAd = null; // an ad plays once; onAdClose loads the next
        } else {
            // Load failure here reaches newbieCallback.onLoadFailed, its only sign that this call
            // showed nothing.
            loadNewbieAd();
        }

    }

    private NewbieRewardCallback newbieCallback;

    public void setNewbieCallback(NewbieRewardCallback callback) {
        this.newbieCallback = callback;
    }

    public interface NewbieRewardCallback {
        void onResult(String msg, boolean success, Object obj);
        void onLoadFailed();
    }

    //===============================================================================首页看视频配置
    private TTRewardVideoAd homeAd;

    /**
     * Uses REWARD_CODE_ID_4.
     */
    public void loadHomeAd() {

        //激励广告
        AdSlot adSlot = new AdSlot.Builder()
                .setSupportDeepLink(true)
                .setCodeId("REWARD_CODE_ID_4")
                .setImageAcceptedSize(1080, 1920)
                .setRewardName("金钱") //奖励的名称
                .setRewardAmount(1)   //奖励的数量
                .setUserID("YOUR_USER_ID")//用户id
                .setMediaExtra("") //附加参数
                .setOrientation(1) //期望视频的播放方向
                .build();

        adNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {

                if (homeCallback != null) {
                    // The home error callback gets the code and message but no tag.
                    homeCallback.onHomeAdError(code,message);
                }

                //打印加载穿山甲广告错误原因
                LogUtil.log("打印加载穿山甲广告错误", code + "==" + message);

                AnalyticsManager.reportError(YdApplication.getInstance().getApplicationContext(), "REWARD_CODE_ID_4==" + code + "==" + message);

            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {

                // Set only on success, like every other slot field.
                homeAd = ad;
                homeAd.setShowDownLoadBar(true);
                homeAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                    }

                    @Override
                    public void onAdVideoBarClick() {
                    }

                    @Override
                    public void onAdClose() {

                        if (homeCallback != null) {
                            // Result on close, then the reload below.
                            homeCallback.onResult("首页看视频配置",false,null);
                        }

                        // Reload follows the result callback; homeAd was cleared when the ad was
                        // shown.
                        loadHomeAd();//预加载

                    }

                    @Override
                    public void onVideoComplete() {
                        ToastUtil.show(YdApplication.getInstance().getApplicationContext(), "若感兴趣，可下载试玩哦～");

                    }

                    @Override
                    public void onVideoError() {
                    }

                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
                    }

                    @Override
                    public void onSkippedVideo() {
                    }
                });
            }

            @Override
            public void onRewardVideoCached() {
            }
        });
    }

    /**
     * Unlike the sign-in, task and newbie slots, no toast precedes playback. With no ad ready it
     * calls FallbackAdManager's separate home method rather than the indexed fallback.
     */
    public void showHomeAd(Activity activity) {

        if (activity.isFinishing()) {
            return;
        }

        if (homeAd != null) {
            homeAd.showRewardVideoAd(activity);
            homeAd = null; // an ad plays once; onAdClose loads the next
        } else {
            //未加载成功时使用备用广告
            FallbackAdManager.getInstance().showHomeFallbackAd(activity);
        }

    }

    private HomeRewardCallback homeCallback;

    /**
     * Replaces any earlier home listener.
     */
    public void setHomeCallback(HomeRewardCallback callback) {
        this.homeCallback = callback;
    }

    /**
     * Its error method omits the tag the sign-in and task callbacks carry.
     */
    public interface HomeRewardCallback {
        void onResult(String msg, boolean success, Object obj);
        void onHomeAdError(int code, String msg);
    }

    //===============================================================================一元提现看视频
    private TTRewardVideoAd cashAd;

    /**
     * Uses REWARD_CODE_ID_5. A load error here reaches no callback, only the log and analytics, so
     * the caller is never told a load failed.
     */
    public void loadCashAd() {

        //激励广告
        AdSlot adSlot = new AdSlot.Builder()
                .setSupportDeepLink(true)
                .setCodeId("REWARD_CODE_ID_5")
                .setImageAcceptedSize(1080, 1920)
                .setRewardName("金钱") //奖励的名称
                .setRewardAmount(1)   //奖励的数量
                .setUserID("YOUR_USER_ID")//用户id
                .setMediaExtra("") //附加参数
                .setOrientation(1) //期望视频的播放方向
                .build();

        adNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {

                //打印加载穿山甲广告错误原因
                LogUtil.log("打印加载穿山甲广告错误", code + "==" + message);

                AnalyticsManager.reportError(YdApplication.getInstance().getApplicationContext(), "REWARD_CODE_ID_5==" + code + "==" + message);

            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {

                // Set only on success; until one arrives, showCashAd keeps starting loads.
                cashAd = ad;
                cashAd.setShowDownLoadBar(true);
                cashAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                    }

                    @Override
                    public void onAdVideoBarClick() {
                    }

                    @Override
                    public void onAdClose() {

                        // Result on close, then reload; the cash callback has no error method.
                        if (cashCallback != null) {
                            cashCallback.onResult("一元提现看视频",false,null);
                        }

                        loadCashAd();//预加载

                    }

                    @Override
                    public void onVideoComplete() {
                        ToastUtil.show(YdApplication.getInstance().getApplicationContext(), "若感兴趣，可下载试玩哦～");

                    }

                    @Override
                    public void onVideoError() {
                    }

                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
                    }

                    @Override
                    public void onSkippedVideo() {
                    }
                });
            }

            @Override
            public void onRewardVideoCached() {
            }
        });
    }

    /**
     * Like the newbie slot, an empty field starts a load instead of a fallback, so that call shows
     * nothing; like the home slot, no toast precedes playback.
     */
    public void showCashAd(Activity activity) {

        if (activity.isFinishing()) {
            return;
        }

        if (cashAd != null) {
            cashAd.showRewardVideoAd(activity);
            cashAd = null; // an ad plays once; onAdClose loads the next
        } else {
            loadCashAd();
        }

    }

    /**
     * Set through setCashCallback; receives only results, never errors.
     */
    private PrizeCallback cashCallback;

    public void setCashCallback(PrizeCallback callback) {
        this.cashCallback = callback;
    }

    /**
     * The only slot callback with a single method, since the cash slot reports no errors.
     */
    public interface PrizeCallback {
        void onResult(String msg, boolean success, Object obj);
    }

}
