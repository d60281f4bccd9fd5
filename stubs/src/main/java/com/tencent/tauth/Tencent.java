// Stands in for the QQ SDK (com.tencent.tauth): no QQ here, so no share result ever comes back to handle.
package com.tencent.tauth;

import android.content.Intent;

public class Tencent {
    /**
     * Always false; the QQ SDK instead hands results to the listener.
     */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        return false;
    }
}
