// Stands in for the maker's toast helper (com.yame.comm_dealer).
package com.yame.comm_dealer.util;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {
    public static void show(Context context, CharSequence msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
