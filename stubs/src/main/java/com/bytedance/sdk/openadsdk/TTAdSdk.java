// Stands in for the Pangle ad SDK (com.bytedance.sdk.openadsdk): every load serves one blank ad.
package com.bytedance.sdk.openadsdk;

public class TTAdSdk {
    private static final TTAdManager MANAGER = new TTAdManager();
    static boolean fill = true;
    static boolean watchToEnd = true;

    public static TTAdManager getAdManager() {
        return MANAGER;
    }

    // for tests: false makes every load report an error
    public static void setFillEnabled(boolean enabled) {
        fill = enabled;
    }

    // for tests: false makes the viewer skip each reward video before its end
    public static void setWatchToEnd(boolean toEnd) {
        watchToEnd = toEnd;
    }
}
