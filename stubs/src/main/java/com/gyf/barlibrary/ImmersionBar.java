// Stands in for ImmersionBar (com.gyf.barlibrary): one builder per activity; init() lays the content under the
// status bar and applies its colour, icon shade, full screen and hiding.
package com.gyf.barlibrary;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import java.util.WeakHashMap;
import java.util.Map;

public class ImmersionBar {
    private static final Map<Activity, ImmersionBar> BARS = new WeakHashMap<>();
    private final Activity activity;
    private int colorRes, viewId;
    private boolean dark, full, fits;
    private BarHide hide;

    private ImmersionBar(Activity a) {
        activity = a;
    }

    public static ImmersionBar with(Activity a) {
        return BARS.computeIfAbsent(a, ImmersionBar::new);
    }

    public ImmersionBar reset() {
        colorRes = viewId = 0;
        dark = full = fits = false;
        hide = null;
        return this;
    }

    public ImmersionBar hideBar(BarHide h) {
        hide = h;
        return this;
    }

    public ImmersionBar statusBarDarkFont(boolean d) {
        dark = d;
        return this;
    }

    // alpha only darkens the bar where dark icons are unsupported (below API 23)
    public ImmersionBar statusBarDarkFont(boolean d, float alpha) {
        return statusBarDarkFont(d);
    }

    // icon colour for Flyme only; other systems use the dark/light shade
    public ImmersionBar flymeOSStatusBarFontColor(int colorRes) {
        return this;
    }

    public ImmersionBar statusBarColor(int colorRes) {
        this.colorRes = colorRes;
        return this;
    }

    public ImmersionBar fitsSystemWindows(boolean f) {
        fits = f;
        return this;
    }

    public ImmersionBar fullScreen(boolean f) {
        full = f;
        return this;
    }

    // a view padded by the status bar's height and painted its colour
    public ImmersionBar statusBarView(int id) {
        viewId = id;
        return this;
    }

    public void init() {
        Window w = activity.getWindow();
        int color = colorRes == 0 ? Color.TRANSPARENT : activity.getResources().getColor(colorRes);
        w.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        w.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        w.setStatusBarColor(color);
        int f = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        if (full) f |= View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
        if (dark && Build.VERSION.SDK_INT >= 23) f |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        if (hide == BarHide.FLAG_HIDE_STATUS_BAR) {
            f |= View.SYSTEM_UI_FLAG_FULLSCREEN;
            w.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            w.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        w.getDecorView().setSystemUiVisibility(f);
        ViewGroup content = activity.findViewById(android.R.id.content);
        if (content != null && content.getChildCount() > 0) {
            content.getChildAt(0).setFitsSystemWindows(fits);
            content.getChildAt(0).requestApplyInsets();
        }
        View v = viewId == 0 ? null : activity.findViewById(viewId);
        if (v != null) {
            int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
            v.setPadding(v.getPaddingLeft(), id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0, v.getPaddingRight(), v.getPaddingBottom());
            if (colorRes != 0) v.setBackgroundColor(color);
        }
    }

    public void destroy() {
        BARS.remove(activity);
    }
}
