// Stands in for the maker's string formatters (com.yame.comm_dealer).
package com.yame.comm_dealer.util;

import android.text.TextUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;

public class StringUtil {
    public static boolean isNotEmpty(String s) {
        return !TextUtils.isEmpty(s);
    }

    // rounded to n decimals, trailing zeros and dot dropped: 2.50 -> "2.5", 3.0 -> "3"
    public static String formatDecimal(Object v, int n) {
        return new BigDecimal(String.valueOf(v)).setScale(n, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
    }

    // always n decimals: 1.5 -> "1.50"
    public static String formatMoney(Object v, int n) {
        return new BigDecimal(String.valueOf(v)).setScale(n, RoundingMode.HALF_UP).toPlainString();
    }

    // thousands grouped: 1234567 -> "1,234,567"
    public static String formatNumber(Object v) {
        return new DecimalFormat("#,##0.##").format(new BigDecimal(String.valueOf(v)));
    }

    // null-safe, full-width bars made plain so the text splits on "|"
    public static String normalize(String s) {
        return s == null ? "" : s.replace('｜', '|');
    }

    public static String trim(String s) {
        return s == null ? "" : s.trim();
    }
}
