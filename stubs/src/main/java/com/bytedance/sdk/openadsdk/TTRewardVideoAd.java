// Stands in for a Pangle reward video (com.bytedance.sdk.openadsdk): showing it reports shown, completed,
// reward verified and closed, in that order, on the main thread (shown, skipped and closed when the viewer
// leaves early). Like a real one, an ad plays once: showing it again does nothing.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

public class TTRewardVideoAd {
    public interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError();

        void onRewardVerify(boolean verified, int amount, String name, int errorCode, String errorMsg);

        void onSkippedVideo();
    }

    private final AdSlot slot;
    private RewardAdInteractionListener listener;
    private boolean shown;

    TTRewardVideoAd(AdSlot slot) {
        this.slot = slot;
    }

    // a blank ad has no download bar
    public void setShowDownLoadBar(boolean show) {
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener l) {
        listener = l;
    }

    // a blank ad leads nowhere when tapped
    public int getInteractionType() {
        return 0;
    }

    public void showRewardVideoAd(Activity a) {
        boolean toEnd = TTAdSdk.watchToEnd;
        TTAdNative.post(() -> {
            if (listener == null || shown) {
                return;
            }
            shown = true;
            listener.onAdShow();
            if (toEnd) {
                listener.onVideoComplete();
                listener.onRewardVerify(true, slot.rewardAmount, slot.rewardName, 0, "");
            } else {
                listener.onSkippedVideo();
            }
            listener.onAdClose();
        });
    }
}
