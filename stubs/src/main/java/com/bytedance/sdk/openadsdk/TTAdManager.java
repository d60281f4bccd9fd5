// Stands in for the Pangle ad manager (com.bytedance.sdk.openadsdk).
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdManager {
    public TTAdNative createAdNative(Context c) {
        return new TTAdNative(c);
    }

    // blank ads need no permission
    public void requestPermissionIfNecessary(Context c) {
    }
}
