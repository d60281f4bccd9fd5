// Stands in for the Pangle ad loader (com.bytedance.sdk.openadsdk): answers each load on the main thread after
// the call returns, with a blank ad, or with an error when fill is off.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class TTAdNative {
    public interface RewardVideoAdListener {
        void onError(int code, String msg);

        void onRewardVideoAdLoad(TTRewardVideoAd ad);

        void onRewardVideoCached();
    }

    public interface SplashAdListener {
        void onError(int code, String msg);

        void onTimeout();

        void onSplashAdLoad(TTSplashAd ad);
    }

    static final int NO_AD = -1;
    private final Context context;

    TTAdNative(Context c) {
        context = c;
    }

    static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    public void loadRewardVideoAd(AdSlot slot, RewardVideoAdListener l) {
        boolean fill = TTAdSdk.fill;
        post(() -> {
            if (!fill) {
                l.onError(NO_AD, "no ad");
                return;
            }
            l.onRewardVideoAdLoad(new TTRewardVideoAd(slot));
            l.onRewardVideoCached();
        });
    }

    // the timeout never runs out: the answer comes at once
    public void loadSplashAd(AdSlot slot, SplashAdListener l, int timeoutMs) {
        boolean fill = TTAdSdk.fill;
        post(() -> {
            if (fill) l.onSplashAdLoad(new TTSplashAd(context));
            else l.onError(NO_AD, "no ad");
        });
    }
}
