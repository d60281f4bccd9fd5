/*
 * Keeps one reward video ready for a sign-in screen. initAd creates the shared adNative,
 * loadSignInVideo stores a loaded ad in rewardAd, and showSignInVideo plays the ad and clears the
 * field. Closing the ad loads the next one. When no ad is ready or the activity is finishing, the
 * show call only starts a load and plays nothing. Completion goes to the TaskRewardCallback with a
 * fixed label, while load errors go only to analytics.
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

public class SignInRewardAdManager implements ActivityCallback {

    /**
     * Created lazily by getInstance and shared by every caller.
     */
    private static SignInRewardAdManager instance = null;

    private TTAdManager adManager;
    private TTAdNative adNative;

    /**
     * Only one listener is kept: setCallback replaces it, and null silences completion reports.
     */
    private TaskRewardCallback callback;

    /**
     * The ready ad, or null when none has loaded or the last one was just shown.
     */
    private TTRewardVideoAd rewardAd;

    private SignInRewardAdManager() {
    }

    public static SignInRewardAdManager getInstance() {

        // The inner null check under the class lock stops two threads that both saw null from
        // building two instances.
        if (instance == null) {
            synchronized (SignInRewardAdManager.class) {
                if (instance == null) {
                    instance = new SignInRewardAdManager();
                }
            }
        }

        return instance;
    }

    public void initAd() {

        // The SDK objects are created once and reused on later calls.
        if (adManager == null) {
            adManager = TTAdSdk.getAdManager();
        }
        if (adNative == null) {
            adNative = adManager.createAdNative(YdApplication.getInstance().getApplicationContext());
        }
    }

    public void setCallback(TaskRewardCallback callback) {
        this.callback = callback;
    }

    public void loadSignInVideo() {

        // Portrait 1080x1920 reward slot that grants an amount of 1.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId("YOUR_REWARD_CODE_ID_4")
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .setRewardName("金钱")
                .setRewardAmount(1)
                .setUserID("YOUR_USER_ID")
                .setMediaExtra("")
                .setOrientation(1)
                .build();
        // Asynchronous: rewardAd is set only when onRewardVideoAdLoad runs.
        adNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {


            @Override
            public void onError(int code, String message) {
                // Unlike DailyTaskRewardAdManager, a failed load is not passed to the callback, so
                // the sign-in screen gets no signal of it.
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
                        // Reloading on close keeps an ad ready for the next sign-in.
                        loadSignInVideo();
                    }

                    @Override
                    public void onVideoComplete() {
                        ToastUtil.show(YdApplication.getInstance().getApplicationContext(), "若感兴趣，可下载试玩哦～");
                        if (callback != null) {
                            // Always reported as false with null; onRewardVerify is empty and
                            // contributes nothing.
                            callback.onResult("7天签到", false, null);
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

    //穿山甲
    public void showSignInVideo(Activity activity) {

        // Unlike the other managers, this one shows no hint toast before playing.
        if (rewardAd != null && !activity.isFinishing()) {
            rewardAd.showRewardVideoAd(activity);
            rewardAd = null; // an ad plays once; onAdClose loads the next
        } else {
            // Only starts a load; the user must trigger the show again once the ad has arrived.
            loadSignInVideo();
        }
    }
}
