// Stands in for the YW game SDK (com.component.dly.xzzq_ywsdk, Kotlin companion): keeps what init was handed.
package com.component.dly.xzzq_ywsdk;

import android.content.Context;

public class YwSDK {
    public static final Companion Companion = new Companion();
    static String given = "not initialised";

    public static final class Companion {
        public void init(Context app, String s1, String appId, String userId, String s2, String deviceId) {
            given = "args: " + s1 + ", " + s2 + "\nappId: " + appId + "\nuserId: " + userId + "\ndeviceId: " + deviceId;
        }
    }
}
