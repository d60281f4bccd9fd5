package com.belnelin.bqg.floatwindow;

import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.os.Build;
import android.provider.Settings;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.TextView;

import com.belnelin.bqg.entity.xuanfu.XuanfuDataInfoEntity;

/**
 * 做任务时浮在其他应用上的小窗(需悬浮窗权限), 点它回到本应用
 */
public class FloatWindowManager {
    private static FloatWindowManager instance;
    private final Context context;
    private TextView view;
    private Point location;
    private XuanfuDataInfoEntity data;

    private FloatWindowManager(Context context) {
        this.context = context;
    }

    public static synchronized FloatWindowManager getInstance(Context context) {
        if (instance == null) instance = new FloatWindowManager(context.getApplicationContext());
        return instance;
    }

    /** 小窗左上角; null 为右侧三分之一高处 */
    public void setLocation(Point location) {
        this.location = location;
    }

    public void setData(XuanfuDataInfoEntity data) {
        this.data = data;
    }

    public boolean isShowing() {
        return view != null;
    }

    public void show() {
        if (view != null || Build.VERSION.SDK_INT >= 23 && !Settings.canDrawOverlays(context)) return;
        view = new TextView(context);
        view.setText("返回任务");
        view.setTextColor(0xFFFFFFFF);
        view.setBackgroundColor(0xCCE53935);
        view.setPadding(24, 16, 24, 16);
        view.setOnClickListener(v -> {
            Intent i = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            if (i != null) context.startActivity(i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        });
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams(-2, -2,
                Build.VERSION.SDK_INT >= 26 ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        lp.gravity = Gravity.TOP | Gravity.START;
        int w = context.getResources().getDisplayMetrics().widthPixels, h = context.getResources().getDisplayMetrics().heightPixels;
        lp.x = location == null ? w * 4 / 5 : location.x;
        lp.y = location == null ? h / 3 : location.y;
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).addView(view, lp);
    }

    public void hide() {
        if (view != null) {
            ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).removeView(view);
            view = null;
        }
    }
}
