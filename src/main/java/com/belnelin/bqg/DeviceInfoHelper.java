/*
 * Works out a device identifier. getDeviceId asks the telephony service for the device id only
 * when READ_PHONE_STATE is granted and the SDK is below 29. When that is not allowed, throws, or
 * yields null or empty, it falls back to platformId. The callback runs once, inline, and its flag
 * reports only the permission check, not whether the telephony id was used.
 */
package com.belnelin.bqg;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;

import com.ta.utdid2.device.UTDevice;

/**
 * 取设备 id: 有 READ_PHONE_STATE 且平台还给(Android 10 以前)时用 IMEI, 否则 ANDROID_ID, 再否则 utdid
 */
public class DeviceInfoHelper {

    public interface DeviceIdCallback {
        void onResult(boolean permissionGranted, String deviceId);
    }

    public void getDeviceId(Activity activity, DeviceIdCallback callback) {
        boolean granted = ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED;
        String id = null;
        if (granted && Build.VERSION.SDK_INT < 29) {
            try {
                id = ((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
            } catch (Exception ignored) {
            }
        }
        callback.onResult(granted, id == null || id.isEmpty() ? platformId(activity) : id);
    }

    static String platformId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null || id.isEmpty() ? UTDevice.getUtdid(context) : id;
    }
}
