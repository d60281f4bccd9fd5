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
 * 申请权限(请求码 16425); 勾了"不再询问"的拒绝后引导到应用设置(16432), 回来再查一遍
 */
public class PermissionManager {
    public interface PermissionCallback {
        void onGranted();

        void onDenied();
    }

    private final Activity activity;
    private final PermissionCallback callback;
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
        for (int i = 0; i < permissions.length; i++) {
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED || !grantable(permissions[i])) continue;
            forever |= !ActivityCompat.shouldShowRequestPermissionRationale(activity, permissions[i]);
            for (PermissionEntity p : list) {
                if (p.permission.equals(permissions[i])) labels.append(labels.length() > 0 ? "、" : "").append(p.name);
            }
        }
        if (labels.length() == 0 && permissions.length > 0) { // empty arrays: the request was interrupted
            callback.onGranted();
        } else if (forever && !activity.isFinishing()) {
            new AlertDialog.Builder(activity).setCancelable(false)
                    .setMessage("需要" + labels + "权限, 请在设置中开启")
                    .setPositiveButton("去设置", (d, w) -> activity.startActivityForResult(new Intent(
                            Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + activity.getPackageName())), 16432))
                    .setNegativeButton("取消", (d, w) -> callback.onDenied())
                    .show();
        } else {
            callback.onDenied();
        }
    }

    /** 从设置页回来 */
    public void onSettingResult() {
        if (missing().isEmpty()) {
            callback.onGranted();
        } else {
            callback.onDenied();
        }
    }

    private List<String> missing() {
        List<String> out = new ArrayList<>();
        for (PermissionEntity p : list) {
            if (grantable(p.permission) && ActivityCompat.checkSelfPermission(activity, p.permission) != PackageManager.PERMISSION_GRANTED) {
                out.add(p.permission);
            }
        }
        return out;
    }

    /** Android 13 起不再授予存储读写权限(访问自己的文件无需它), 当作已有 */
    private static boolean grantable(String permission) {
        return Build.VERSION.SDK_INT < 33 || !permission.endsWith("_EXTERNAL_STORAGE");
    }
}
