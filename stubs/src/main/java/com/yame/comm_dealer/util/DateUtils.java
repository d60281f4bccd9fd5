// Stands in for the maker's date formatters (com.yame.comm_dealer).
package com.yame.comm_dealer.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {
    public static String formatTime(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(millis));
    }

    // calendar day, e.g. "2024-05-01"
    public static String formatDate(long millis) {
        return formatTime(millis, "yyyy-MM-dd");
    }

    // seconds left as "mm:ss"
    public static String formatCountdown(long seconds) {
        long s = Math.max(0, seconds);
        return String.format(Locale.US, "%02d:%02d", s / 60, s % 60);
    }
}
