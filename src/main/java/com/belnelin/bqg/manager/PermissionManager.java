/*
 * Runs a permission round for one activity. request reduces the given list to permissions still
 * missing, then either reports success at once or asks the system. The activity must forward the
 * system's answer to onRequestPermissionsResult and its return from settings to onSettingResult.
 * All three entry points read the list from the last request call. Denied permissions are named by
 * the entities' display names, and storage permissions are skipped wherever grantable says so.
 */
package com.belnelin.bqg.manager;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;

import com.belnelin.bqg.entity.PermissionEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks for permissions (request code 16425). After a denial with "don't ask again" it
 * leads the user to the app's settings (request code 16432) and checks again on return.
 */
public class PermissionManager {
    /**
     * Receives the outcome of request, of the settings dialog's cancel button and of
     * onSettingResult.
     */
    public interface PermissionCallback {
        void onGranted();

        void onDenied();
    }

    private final Activity activity;
    private final PermissionCallback callback;
    /**
     * Starts empty, so onSettingResult before any request finds nothing missing and reports
     * granted.
     */
    private List<PermissionEntity> list = new ArrayList<>();

    public PermissionManager(Activity activity, PermissionCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    public PermissionCallback getCallback() {
        return callback;
    }

    public void request(List<PermissionEntity> list) {
        this.list = list;
        // Only permissions not yet held are requested, so the system dialog never lists ones
        // already granted.
        List<String> missing = missing();
        if (missing.isEmpty()) {
            callback.onGranted();
        } else {
            ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), 16425);
        }
    }

    public void onRequestPermissionsResult(String[] permissions, int[] grantResults) {
        StringBuilder labels = new StringBuilder();
        boolean forever = false;
        // Walks the two system arrays in parallel, skipping granted entries and storage
        // permissions that grantable excludes.
        for (int i = 0; i < permissions.length; i++) {
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED || !grantable(permissions[i])) {
                continue;
            }
            // shouldShowRequestPermissionRationale is false after a denial with "don't ask again",
            // so one such permission is enough to send the user to settings.
            forever |= !ActivityCompat.shouldShowRequestPermissionRationale(activity, permissions[i]);
            // Every entity with this permission adds its name, joined by 、; for example, names A
            // and B give "A、B".
            for (PermissionEntity entity : list) {
                if (entity.permission.equals(permissions[i])) {
                    labels.append(labels.length() > 0 ? "、" : "").append(entity.name);
                }
            }
        }
        // Empty arrays mean the request was interrupted: that is not a grant.
        if (labels.length() == 0 && permissions.length > 0) {
            callback.onGranted();
        } else if (forever && !activity.isFinishing()) {
            Intent settingsIntent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.parse("package:" + activity.getPackageName()));
            // The dialog cannot be cancelled, so only its two buttons close it: one opens the
            // app's settings page, the other reports denied.
            new AlertDialog.Builder(activity).setCancelable(false)
                    .setMessage("需要" + labels + "权限, 请在设置中开启")
                    .setPositiveButton("去设置", (dialog, which) -> activity.startActivityForResult(settingsIntent, 16432))
                    .setNegativeButton("取消", (dialog, which) -> callback.onDenied())
                    .show();
        } else {
            callback.onDenied();
        }
    }

    /** Called on return from the settings page. */
    public void onSettingResult() {
        // Checks the live permission state again, because the user may have changed any permission
        // in settings.
        if (missing().isEmpty()) {
            callback.onGranted();
        } else {
            callback.onDenied();
        }
    }

    private List<String> missing() {
        List<String> missingPermissions = new ArrayList<>();
        for (PermissionEntity entity : list) {
            if (grantable(entity.permission)
                    && ActivityCompat.checkSelfPermission(activity, entity.permission) != PackageManager.PERMISSION_GRANTED) {
                missingPermissions.add(entity.permission);
            }
        }
        return missingPermissions;
    }

    /**
     * From Android 13 on, the storage read and write permissions are no longer granted (an app needs
     * none to reach its own files), so they count as held.
     */
    private static boolean grantable(String permission) {
        // Matching by suffix covers both READ_EXTERNAL_STORAGE and WRITE_EXTERNAL_STORAGE. Below
        // TIRAMISU, every permission counts as grantable.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU || !permission.endsWith("_EXTERNAL_STORAGE");
    }
}
