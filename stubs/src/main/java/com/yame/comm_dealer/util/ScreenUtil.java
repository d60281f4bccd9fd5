// Stands in for the maker's screen helper (com.yame.comm_dealer): sizes, dp, resources, clipboard.
package com.yame.comm_dealer.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;

public class ScreenUtil {
    public static int getScreenWidth(Context c) {
        return c.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context c) {
        return c.getResources().getDisplayMetrics().heightPixels;
    }

    public static float getDensity(Context c) {
        return c.getResources().getDisplayMetrics().density;
    }

    public static int dp2px(Context c, int dp) {
        return Math.round(dp * getDensity(c));
    }

    public static void setViewSize(Context c, View v, int width, int height) {
        ViewGroup.LayoutParams p = v.getLayoutParams();
        if (p == null) {
            p = new ViewGroup.LayoutParams(width, height);
        } else {
            p.width = width;
            p.height = height;
        }
        v.setLayoutParams(p);
    }

    public static String getDeviceSerial(Context c) {
        return Build.SERIAL;
    }

    public static int getImageResId(Context c, String name) {
        int id = c.getResources().getIdentifier(name, "mipmap", c.getPackageName());
        return id != 0 ? id : c.getResources().getIdentifier(name, "drawable", c.getPackageName());
    }

    public static Uri getResourceUri(Context c, int resId) {
        return Uri.parse("android.resource://" + c.getPackageName() + "/" + resId);
    }

    public static void copyToClipboard(String text, Context c) {
        ((ClipboardManager) c.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("text", text));
    }
}
