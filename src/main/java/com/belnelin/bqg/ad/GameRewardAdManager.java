/*
 * Keeps one reward video ready for a game screen and reports outcomes by app-wide broadcast rather
 * than through a callback. initAd must run before loadRewardVideo, which stores the loaded ad in
 * rewardAd; showRewardVideo then plays the ad and clears the field. A finished video sends the
 * success action, while a playback error or a missing ad sends the fail action. Both closing an ad
 * and a failed show start a new load, so a later request may find an ad ready.
 */
package com.belnelin.bqg.ad;

import android.app.Activity;
import android.content.Intent;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.yame.comm_dealer.util.ToastUtil;
import com.belnelin.bqg.YdApplication;
import com.belnelin.bqg.callback.ActivityCallback;
import com.belnelin.bqg.manager.AnalyticsManager;

public class GameRewardAdManager implements ActivityCallback {

    /**
     * The single shared instance, built lazily by getInstance.
     */
    private static GameRewardAdManager instance = null;

    private TTAdManager adManager;
    private TTAdNative adNative;

    /**
     * The loaded ad waiting to be shown; it is null when none is ready or when the last one has
     * just been used.
     */
    private TTRewardVideoAd rewardAd;

    private GameRewardAdManager() {
    }

    public static GameRewardAdManager getInstance() {

        // Double-checked lazy creation: the inner test under the class lock stops two racing
        // threads from making two instances.
        if (instance == null) {
            synchronized (GameRewardAdManager.class) {
                if (instance == null) {
                    instance = new GameRewardAdManager();
                }
            }
        }

        return instance;
    }

    public void initAd() {

        // The SDK objects are created once; calling this again has no effect.
        if (adManager == null) {
            adManager = TTAdSdk.getAdManager();
        }
        if (adNative == null) {
            adNative = adManager.createAdNative(YdApplication.getInstance().getApplicationContext());
        }
    }

    public void loadRewardVideo() {
        // Portrait 1080x1920 reward slot that grants an amount of 1.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId("YOUR_REWARD_CODE_ID_3")
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .setRewardName("金钱")
                .setRewardAmount(1)
                .setUserID("YOUR_USER_ID")
                .setMediaExtra("")
                .setOrientation(1)
                .build();
        // Asynchronous: rewardAd stays null until onRewardVideoAdLoad runs.
        adNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {


            @Override
            public void onError(int code, String message) {
                // A load failure is only reported to analytics and sends no broadcast, so a
                // waiting game hears of it only when showRewardVideo finds no ad.
                AnalyticsManager.reportError(YdApplication.getInstance().getApplicationContext(), code + "==" + message);
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ttRewardVideoAd) {
                rewardAd = ttRewardVideoAd;
                rewardAd.setShowDownLoadBar(true);
                rewardAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                    @Override
                    public void onAdShow() {

                    }

                    @Override
                    public void onAdVideoBarClick() {

                    }

                    @Override
                    public void onAdClose() {
                        // Loading again on close refills rewardAd for the next request.
                        loadRewardVideo();
                    }

                    @Override
                    public void onVideoComplete() {
                        ToastUtil.show(YdApplication.getInstance().getApplicationContext(), "若感兴趣，可下载试玩哦～");
                        // The success action is sent when the video completes, whatever
                        // onRewardVerify receives, since that method is empty.
                        YdApplication.getInstance().getApplicationContext().sendBroadcast(new Intent("com.belnelin.bqg.action_ad_video_nanfeng_game_success"));
                    }

                    @Override
                    public void onVideoError() {
                        // A playback error sends the same fail action as a missing ad, so
                        // listeners cannot tell the two cases apart.
                        YdApplication.getInstance().getApplicationContext().sendBroadcast(new Intent("com.belnelin.bqg.action_ad_video_nanfeng_game_fail"));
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

    //穿山甲
    public void showRewardVideo(Activity activity) {

        // A missing ad and a finishing activity both lead to the else branch.
        if (rewardAd != null && !activity.isFinishing()) {
            ToastUtil.show(activity, "观看30秒完整视频，即可领取奖励～");
            rewardAd.showRewardVideoAd(activity);
            rewardAd = null; // an ad plays once; onAdClose loads the next
        } else {
            // No ad to show: the game is told at once, and a new ad is loaded.
            activity.sendBroadcast(new Intent("com.belnelin.bqg.action_ad_video_nanfeng_game_fail"));
            // This load serves only a later call; the current request is not retried when the load
            // finishes.
            loadRewardVideo();
        }
    }
}
