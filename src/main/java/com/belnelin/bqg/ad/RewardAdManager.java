/*
 * Manages four independent reward video slots, each with its own load method, show method and held
 * ad, all sharing one adNative and one TaskRewardCallback. initAd must run before any load. Each
 * load stores its ad in its own field, each show plays and clears that field, and closing an ad
 * reloads the same slot. A show with nothing ready, or from a finishing activity, only starts a
 * load for that slot, so the user has to try again. Load errors appear as a toast with code and
 * message and go to analytics, and each slot reports completion to the callback with its own fixed
 * label.
 */
package com.belnelin.bqg.ad;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.yame.comm_dealer.util.ToastUtil;
import com.belnelin.bqg.YdApplication;
import com.belnelin.bqg.callback.ActivityCallback;
import com.belnelin.bqg.manager.AnalyticsManager;

public class RewardAdManager implements ActivityCallback {

    /**
     * A single instance, created lazily and shared by all callers.
     */
    private static RewardAdManager instance = null;

    private TTAdManager adManager;
    private TTAdNative adNative;

    /**
     * The four slot fields are independent: showing or reloading one never touches the others, and
     * each is null when nothing is ready in it.
     */
    private TTRewardVideoAd firstVideoAd;
    private TTRewardVideoAd secondVideoAd;
    private TTRewardVideoAd thirdVideoAd;
    private TTRewardVideoAd fourthVideoAd;
    /**
     * One callback serves all four slots; the label passed to onResult is how the receiver tells
     * which slot finished.
     */
    private TaskRewardCallback callback;

    private RewardAdManager() {
    }

    public static RewardAdManager getInstance() {

        // The second null test inside the class lock keeps two racing threads from each creating
        // an instance.
        if (instance == null) {
            synchronized (RewardAdManager.class) {
                if (instance == null) {
                    instance = new RewardAdManager();
                }
            }
        }

        return instance;
    }

    public void initAd() {

        // Each SDK object is created only once, and later calls reuse it.
        if (adManager == null) {
            adManager = TTAdSdk.getAdManager();
        }
        if (adNative == null) {
            adNative = adManager.createAdNative(YdApplication.getInstance().getApplicationContext());
        }
    }

    public void loadFirstRewardVideo() {

        // Portrait 1080x1920 reward slot that grants an amount of 1, the same shape the other
        // three slots use.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId("YOUR_REWARD_CODE_ID_1")
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .setRewardName("金钱")
                .setRewardAmount(1)
                .setUserID("YOUR_USER_ID")
                .setMediaExtra("")
                .setOrientation(1)
                .build();
        // Returns immediately; firstVideoAd is filled later, when the SDK calls back.
        adNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                // Unlike the single-slot managers, this class also shows a load failure to the
                // user as a toast carrying the code and message, for example "...20==abc".
                ToastUtil.show(YdApplication.getInstance().getApplicationContext(), "穿山甲加载视频失败" + code + "==" + message);
                AnalyticsManager.reportError(YdApplication.getInstance().getApplicationContext(), code + "==" + message);
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ttRewardVideoAd) {
                // A fresh load overwrites any ad still held in this slot.
                firstVideoAd = ttRewardVideoAd;
                firstVideoAd.setShowDownLoadBar(true);
                firstVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                    @Override
                    public void onAdShow() {

                    }

                    @Override
                    public void onAdVideoBarClick() {

                    }

                    @Override
                    public void onAdClose() {
                        // Reloading on close keeps this slot filled for its next show.
                        loadFirstRewardVideo();
                    }

                    @Override
                    public void onVideoComplete() {
                        ToastUtil.show(YdApplication.getInstance().getApplicationContext(), "若感兴趣，可下载试玩哦～");
                        if (callback != null) {
                            // Always reported as false with null, never with the values
                            // onRewardVerify receives, because that method is empty.
                            callback.onResult("上面的大红包领取", false, null);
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

    public void showFirstRewardVideo(Activity activity) {

        // A null ad and a finishing activity both fall to the reload branch, and in neither case
        // does anything play now.
        if (firstVideoAd != null && !activity.isFinishing()) {
            ToastUtil.show(activity, "观看30秒完整视频，即可领取奖励～");
            firstVideoAd.showRewardVideoAd(activity);
            firstVideoAd = null; // an ad plays once; onAdClose loads the next
        } else {
            // Nothing is shown by this call; the next show finds an ad only if this load has
            // finished by then.
            loadFirstRewardVideo();
        }
    }

    public void loadSecondRewardVideo() {

        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId("YOUR_REWARD_CODE_ID_2")
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .setRewardName("金钱")
                .setRewardAmount(1)
                .setUserID("YOUR_USER_ID")
                .setMediaExtra("")
                .setOrientation(1)
                .build();
        adNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                ToastUtil.show(YdApplication.getInstance().getApplicationContext(), "穿山甲加载视频失败" + code + "==" + message);
                AnalyticsManager.reportError(YdApplication.getInstance().getApplicationContext(), code + "==" + message);
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ttRewardVideoAd) {
                // Fills only the second slot and leaves the other slots' ads as they are.
                secondVideoAd = ttRewardVideoAd;
                secondVideoAd.setShowDownLoadBar(true);
                secondVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                    @Override
                    public void onAdShow() {

                    }

                    @Override
                    public void onAdVideoBarClick() {

                    }

                    @Override
                    public void onAdClose() {
                        // Reloads only this slot once its ad closes.
                        loadSecondRewardVideo();
                    }

                    @Override
                    public void onVideoComplete() {
                        ToastUtil.show(YdApplication.getInstance().getApplicationContext(), "若感兴趣，可下载试玩哦～");
                        if (callback != null) {
                            // A label distinct to this slot, so the shared callback can tell its
                            // completion apart.
                            callback.onResult("每日红包点击小红包看视频", false, null);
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

    public void showSecondRewardVideo(Activity activity) {

        // Same rule as the first slot: play and clear when an ad is ready and the activity is
        // alive, otherwise just start a load.
        if (secondVideoAd != null && !activity.isFinishing()) {
            ToastUtil.show(activity, "观看30秒完整视频，即可领取奖励～");
            secondVideoAd.showRewardVideoAd(activity);
            secondVideoAd = null; // an ad plays once; onAdClose loads the next
        } else {
            loadSecondRewardVideo();
        }
    }

    public void loadThirdRewardVideo() {

        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId("YOUR_REWARD_CODE_ID_2")
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .setRewardName("金钱")
                .setRewardAmount(1)
                .setUserID("YOUR_USER_ID")
                .setMediaExtra("")
                .setOrientation(1)
                .build();
        adNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                ToastUtil.show(YdApplication.getInstance().getApplicationContext(), "穿山甲加载视频失败" + code + "==" + message);
                AnalyticsManager.reportError(YdApplication.getInstance().getApplicationContext(), code + "==" + message);
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ttRewardVideoAd) {
                // Stores the ad in the third slot only.
                thirdVideoAd = ttRewardVideoAd;
                thirdVideoAd.setShowDownLoadBar(true);
                thirdVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                    @Override
                    public void onAdShow() {

                    }

                    @Override
                    public void onAdVideoBarClick() {

                    }

                    @Override
                    public void onAdClose() {
                        loadThirdRewardVideo();
                    }

                    @Override
                    public void onVideoComplete() {
                        ToastUtil.show(YdApplication.getInstance().getApplicationContext(), "若感兴趣，可下载试玩哦～");
                        if (callback != null) {
                            // A label that marks a completion from the third slot.
                            callback.onResult("每日红包开启视频红包", false, null);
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

    public void showThirdRewardVideo(Activity activity) {

        if (thirdVideoAd != null && !activity.isFinishing()) {
            // Only this slot logs an analytics event before playing, and only when an ad is
            // actually shown.
            AnalyticsManager.onEvent(activity, "um_everyday_hongbao_jiesuo_viedeo_noopen_click");
            ToastUtil.show(activity, "观看30秒完整视频，即可领取奖励～");
            thirdVideoAd.showRewardVideoAd(activity);
            thirdVideoAd = null; // an ad plays once; onAdClose loads the next
        } else {
            // Starts a load for this slot only; nothing plays now.
            loadThirdRewardVideo();
        }
    }

    public void loadFourthRewardVideo() {

        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId("YOUR_REWARD_CODE_ID_2")
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .setRewardName("金钱")
                .setRewardAmount(1)
                .setUserID("YOUR_USER_ID")
                .setMediaExtra("")
                .setOrientation(1)
                .build();
        adNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                ToastUtil.show(YdApplication.getInstance().getApplicationContext(), "穿山甲加载视频失败" + code + "==" + message);
                AnalyticsManager.reportError(YdApplication.getInstance().getApplicationContext(), code + "==" + message);
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ttRewardVideoAd) {
                // Stores the ad in the fourth slot only.
                fourthVideoAd = ttRewardVideoAd;
                fourthVideoAd.setShowDownLoadBar(true);
                fourthVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                    @Override
                    public void onAdShow() {

                    }

                    @Override
                    public void onAdVideoBarClick() {

                    }

                    @Override
                    public void onAdClose() {
                        loadFourthRewardVideo();
                    }

                    @Override
                    public void onVideoComplete() {
                        ToastUtil.show(YdApplication.getInstance().getApplicationContext(), "若感兴趣，可下载试玩哦～");
                        if (callback != null) {
                            // A label that marks a completion from the fourth slot.
                            callback.onResult("每日红包配置看视频", false, null);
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

    public void showFourthRewardVideo(Activity activity) {

        // Same play-or-load rule as the other three slots.
        if (fourthVideoAd != null && !activity.isFinishing()) {
            ToastUtil.show(activity, "观看30秒完整视频，即可领取奖励～");
            fourthVideoAd.showRewardVideoAd(activity);
            fourthVideoAd = null; // an ad plays once; onAdClose loads the next
        } else {
            loadFourthRewardVideo();
        }
    }

    /**
     * Replaces the callback for all four slots at once; passing null stops completion reports from
     * every slot.
     */
    public void setCallback(TaskRewardCallback callback) {
        this.callback = callback;
    }
}
