/*
 * Loads a reward video from TTAdSdk for a named slot, plays it as soon as it loads, and reports
 * the outcome through one shared callback. Every public show method funnels into show(). Its
 * listener records reward verification in a one-element array and reports that value when the
 * video closes. A load error or a finishing activity reports failure at once. The callback is a
 * single field on the singleton, so callers set it before showing and reset() clears it. A later
 * setCallback takes over the result of any video still in flight.
 */
package com.belnelin.bqg.fallback;

import android.app.Activity;

import com.belnelin.bqg.YdApplication;
import com.belnelin.bqg.manager.AnalyticsManager;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.yame.comm_dealer.util.ToastUtil;

/**
 * The fallback reward video, used when the main ad did not load. It loads and plays at
 * once; when the video closes, the callback gets the result (slot name, whether the reward was earned).
 */
public class FallbackAdManager {
    public interface Callback {
        void onResult(String posId, boolean succeed, Object resultBundle);
    }

    private static final FallbackAdManager INSTANCE = new FallbackAdManager();
    /**
     * Indexed by the slot argument of showFallbackAd; any index outside 0 to 3 throws
     * ArrayIndexOutOfBoundsException.
     */
    private static final String[] SLOTS = {
            "签到详情优量汇看视频配置",
            "首次签到优量汇看视频配置",
            "3个任务优量汇看视频配置",
            "5个任务优量汇看视频配置"};
    private Callback callback;

    public static FallbackAdManager getInstance() {
        return INSTANCE;
    }

    public void reset() {
        callback = null;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /** The video of today's task. */
    public void showRewardVideo(Activity activity) {
        show(activity, "今日任务优量汇看视频配置");
    }

    /** Slot 0 is the sign-in detail, 1 the first sign-in, 2 three tasks, 3 five tasks. */
    public void showFallbackAd(Activity activity, int slot) {
        show(activity, SLOTS[slot]);
    }

    public void showHomeFallbackAd(Activity activity) {
        show(activity, "首页优量汇看视频配置");
    }

    private void show(Activity activity, String posId) {
        // Each call builds a new slot with a reward amount of 1, using the slot name itself as the
        // code id.
        AdSlot slot = new AdSlot.Builder().setCodeId(posId).setRewardName("金钱").setRewardAmount(1).build();
        TTAdNative adNative = TTAdSdk.getAdManager().createAdNative(YdApplication.getInstance());
        adNative.loadRewardVideoAd(slot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                AnalyticsManager.reportError(YdApplication.getInstance(), posId + "==" + code + "==" + message);
                ToastUtil.show(YdApplication.getInstance(), "暂无视频, 请稍后再试");
                deliver(posId, false);
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                // A one-element array lets the anonymous listener change the flag. onRewardVerify
                // sets it and onAdClose reads it, so a video closed before verification reports
                // false.
                boolean[] verified = {false};
                ad.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                    public void onAdShow() {
                    }

                    public void onAdVideoBarClick() {
                    }

                    public void onAdClose() {
                        deliver(posId, verified[0]);
                    }

                    public void onVideoComplete() {
                    }

                    public void onVideoError() {
                    }

                    public void onRewardVerify(boolean rewardVerified, int amount, String name, int code, String msg) {
                        verified[0] = rewardVerified;
                    }

                    public void onSkippedVideo() {
                    }
                });
                // If the activity finished while the video was loading, failure is reported and
                // the video is never shown.
                if (activity.isFinishing()) {
                    deliver(posId, false);
                } else {
                    ad.showRewardVideoAd(activity);
                }
            }

            @Override
            public void onRewardVideoCached() {
            }
        });
    }

    private void deliver(String posId, boolean succeed) {
        // With no callback set, the result is dropped; resultBundle is always null.
        if (callback != null) {
            callback.onResult(posId, succeed, null);
        }
    }
}
