/*
 * Keeps at most one overlay label attached to the system WindowManager, owned by a lazily created
 * singleton that holds the application context. show() builds and adds the label only when none
 * exists and overlay permission is granted, placing it at the stored location or a default one.
 * hide() removes the label and clears view, which is also what isShowing() tests. A location set
 * while the label is up only applies on the next show().
 */
package com.belnelin.bqg.floatwindow;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.os.Build;
import android.provider.Settings;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.TextView;

import com.belnelin.bqg.entity.xuanfu.XuanfuDataInfoEntity;
import com.yame.comm_dealer.util.ScreenUtil;

/**
 * A small window that floats over other apps while a task runs (it needs the overlay
 * permission). Tapping it brings this app back.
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
        if (instance == null) {
            // The application context is kept so that the long-lived singleton never holds an
            // activity.
            instance = new FloatWindowManager(context.getApplicationContext());
        }
        return instance;
    }

    /** The window's top-left corner; null puts it on the right, a third of the way down. */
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
        // Returns silently when already showing or, from Android 6.0 on, when overlay permission
        // is missing, so callers need isShowing to learn whether the label appeared.
        if (view != null || Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(context)) {
            return;
        }
        view = new TextView(context);
        view.setText("返回任务");
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(0xCCE53935);
        view.setPadding(24, 16, 24, 16);
        view.setOnClickListener(clickedView -> {
            // The launch intent can be null; NEW_TASK is required because the start comes from a
            // non-activity context.
            Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            if (intent != null) {
                context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
        });
        // Android 8.0 and later require TYPE_APPLICATION_OVERLAY for windows over other apps;
        // older versions use TYPE_PHONE.
        int windowType = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                : WindowManager.LayoutParams.TYPE_PHONE;
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT, windowType, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSLUCENT);
        layoutParams.gravity = Gravity.TOP | Gravity.START;
        // The default x is four fifths of the screen width, for example 864 on a 1080-pixel
        // screen, and the default y is a third of the height.
        layoutParams.x = location == null ? ScreenUtil.getScreenWidth(context) * 4 / 5 : location.x;
        layoutParams.y = location == null ? ScreenUtil.getScreenHeight(context) / 3 : location.y;
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).addView(view, layoutParams);
    }

    public void hide() {
        if (view != null) {
            ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).removeView(view);
            view = null;
        }
    }
}
