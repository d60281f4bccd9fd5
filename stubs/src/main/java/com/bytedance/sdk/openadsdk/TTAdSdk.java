// Stands in for the Pangle ad SDK (com.bytedance.sdk.openadsdk): every load serves one blank ad.
package com.bytedance.sdk.openadsdk;

public class TTAdSdk {
    private static final TTAdManager MANAGER = new TTAdManager();
    static boolean fill = true;

    public static TTAdManager getAdManager() {
        return MANAGER;
    }

    // for tests: false makes every load report an error
    public static void setFillEnabled(boolean enabled) {
        fill = enabled;
    }
}
