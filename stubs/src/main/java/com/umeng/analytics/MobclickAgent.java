// Stands in for Umeng analytics (com.umeng.analytics): logs what it is given.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

/**
 * Only logs; Umeng's agent records sessions and events for upload.
 */
public class MobclickAgent {
    public static void onResume(Context c) {
        Log.d("MobclickAgent", "onResume " + c.getClass().getName());
    }

    public static void onPause(Context c) {
        Log.d("MobclickAgent", "onPause " + c.getClass().getName());
    }

    public static void onEvent(Context c, String id) {
        Log.d("MobclickAgent", "onEvent " + id);
    }

    public static void onEvent(Context c, String id, String label) {
        Log.d("MobclickAgent", "onEvent " + id + " " + label);
    }

    public static void reportError(Context c, String error) {
        Log.d("MobclickAgent", "reportError " + error);
    }
}
