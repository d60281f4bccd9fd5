/*
 * needAdjust is true only when both the running system and the app's targetSdkVersion are at
 * VANILLA_ICE_CREAM or later. adjust then makes the given view fit system windows, and does
 * nothing for null.
 */
package com.belnelin.bqg.util;

import android.content.Context;
import android.os.Build;
import android.view.View;

/** Android 15 起, 目标 35 的应用被铺满全屏(含状态栏下): 这时让内容区让出系统栏 */
public class LayoutUtil {

    public static boolean needAdjust(Context context) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM
                && context.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.VANILLA_ICE_CREAM;
    }

    public static void adjust(View content) {
        if (content != null) content.setFitsSystemWindows(true);
    }
}
