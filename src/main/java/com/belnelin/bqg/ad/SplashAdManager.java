/*
 * Loads one splash ad into a container the caller supplies and relays its lifecycle through
 * SplashAdCallback. initAd must run before loadSplashAd. The load is asynchronous and limited by
 * the caller's timeout, and on success the ad's view replaces whatever the container held.
 * Skipping and the countdown ending both map to onSplashSkip, so callers can treat either one as
 * the end of the splash. Unlike the reward managers, this class stores no ad between calls.
 */
package com.belnelin.bqg.ad;

import android.view.View;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.belnelin.bqg.YdApplication;
import com.belnelin.bqg.callback.ActivityCallback;

public class SplashAdManager implements ActivityCallback {

    /**
     * The single shared instance, built lazily by getInstance.
     */
    private static SplashAdManager instance = null;

    private TTAdManager adManager;
    private TTAdNative adNative;

    private SplashAdManager() {
    }

    public static SplashAdManager getInstance() {

        if (instance == null) {
            synchronized (SplashAdManager.class) {
                if (instance == null) {
                    instance = new SplashAdManager();
                }
            }
        }

        return instance;
    }

    public void initAd() {

        // The SDK objects are created only once; later calls do nothing.
        if (adManager == null) {
            adManager = TTAdSdk.getAdManager();
        }
        if (adNative == null) {
            adNative = adManager.createAdNative(YdApplication.getInstance().getApplicationContext());
        }
    }

    /**
     * timeout is passed straight to the SDK load call. The listener captures container and
     * callback, and a null callback is allowed because every use of it is guarded.
     */
    public void loadSplashAd(int timeout, FrameLayout container, SplashAdCallback callback) {

        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId("YOUR_SPLASH_CODE_ID")
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .build();

        adNative.loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
            @Override
            public void onError(int code, String message) {
                if (callback != null) {
                    callback.onSplashError();
                }
            }

            @Override
            public void onTimeout() {
                if (callback != null) {
                    callback.onSplashTimeout();
                }
            }

            @Override
            public void onSplashAdLoad(TTSplashAd ttSplashAd) {
                // onSplashLoaded fires before the null check, so the callback hears of a load even
                // when no ad object came back and nothing is added to the container.
                if (callback != null) {
                    callback.onSplashLoaded();
                }
                if (ttSplashAd == null) {
                    return;
                }
                //获取SplashView
                View splashView = ttSplashAd.getSplashView();
                //清空原有内容
                container.removeAllViews();
                //把SplashView加载到containerView
                container.addView(splashView);
                // The listener is attached after the view is already in the container.
                ttSplashAd.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        // Clicks are passed on to the callback; the manager takes no other action
                        // on them.
                        if (callback != null) {
                            callback.onSplashClick();
                        }
                    }

                    @Override
                    public void onAdShow(View view, int type) {

                    }

                    @Override
                    public void onAdSkip() {
                        if (callback != null) {
                            callback.onSplashSkip();
                        }
                    }

                    @Override
                    public void onAdTimeOver() {
                        if (callback != null) {
                            callback.onSplashSkip();
                        }
                    }
                });
            }
        }, timeout);
    }
}
