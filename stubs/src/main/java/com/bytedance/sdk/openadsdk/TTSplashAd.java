// Stands in for a Pangle splash ad (com.bytedance.sdk.openadsdk): a blank view that reports shown, then time over.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.View;

public class TTSplashAd {
    public interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onAdSkip();

        void onAdTimeOver();
    }

    private final View view;

    TTSplashAd(Context c) {
        view = new View(c);
    }

    public View getSplashView() {
        return view;
    }

    public void setSplashInteractionListener(AdInteractionListener l) {
        TTAdNative.post(() -> {
            l.onAdShow(view, 0);
            // Time over follows straight after shown, with no countdown between them, unlike a
            // real splash ad.
            l.onAdTimeOver();
        });
    }
}
