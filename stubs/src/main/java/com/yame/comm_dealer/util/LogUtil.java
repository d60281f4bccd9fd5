// Stands in for the maker's log helper (com.yame.comm_dealer): writes to logcat.
package com.yame.comm_dealer.util;

import android.util.Log;

public class LogUtil {
    public static void log(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }
}
