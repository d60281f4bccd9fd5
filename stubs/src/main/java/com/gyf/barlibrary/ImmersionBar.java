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
    private int colorRes;
    private int statusBarViewId;
    private boolean darkFont;
    private boolean fullScreen;
    private boolean fitsSystemWindows;
    private BarHide barHide;

    private ImmersionBar(Activity activity) {
        this.activity = activity;
    }

    public static ImmersionBar with(Activity activity) {
        return BARS.computeIfAbsent(activity, ImmersionBar::new);
    }

    public ImmersionBar reset() {
        colorRes = 0;
        statusBarViewId = 0;
        darkFont = false;
        fullScreen = false;
        fitsSystemWindows = false;
        barHide = null;
        return this;
    }

    public ImmersionBar hideBar(BarHide barHide) {
        this.barHide = barHide;
        return this;
    }

    public ImmersionBar statusBarDarkFont(boolean darkFont) {
        this.darkFont = darkFont;
        return this;
    }

    // The alpha only darkens the bar where dark icons are unsupported (below API 23).
    public ImmersionBar statusBarDarkFont(boolean darkFont, float alpha) {
        // The alpha is dropped in this stub, so the bar is never darkened below API 23 as
        // ImmersionBar does.
        return statusBarDarkFont(darkFont);
    }

    // The icon colour is for Flyme only; other systems use the dark or light shade.
    public ImmersionBar flymeOSStatusBarFontColor(int colorRes) {
        return this;
    }

    public ImmersionBar statusBarColor(int colorRes) {
        this.colorRes = colorRes;
        return this;
    }

    public ImmersionBar fitsSystemWindows(boolean fitsSystemWindows) {
        this.fitsSystemWindows = fitsSystemWindows;
        return this;
    }

    public ImmersionBar fullScreen(boolean fullScreen) {
        this.fullScreen = fullScreen;
        return this;
    }

    // A view padded by the status bar's height and painted in its colour.
    public ImmersionBar statusBarView(int viewId) {
        statusBarViewId = viewId;
        return this;
    }

    public void init() {
        Window window = activity.getWindow();
        int color = colorRes == 0 ? Color.TRANSPARENT : activity.getResources().getColor(colorRes);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // setStatusBarColor needs API 21 and is called here with no version check, while
        // ImmersionBar checks the version first.
        window.setStatusBarColor(color);
        int uiFlags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        if (fullScreen) {
            uiFlags |= View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
        }
        if (darkFont && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            uiFlags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        if (barHide == BarHide.FLAG_HIDE_STATUS_BAR) {
            uiFlags |= View.SYSTEM_UI_FLAG_FULLSCREEN;
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        window.getDecorView().setSystemUiVisibility(uiFlags);
        ViewGroup content = activity.findViewById(android.R.id.content);
        if (content != null && content.getChildCount() > 0) {
            content.getChildAt(0).setFitsSystemWindows(fitsSystemWindows);
            content.getChildAt(0).requestApplyInsets();
        }
        View statusBarView = statusBarViewId == 0 ? null : activity.findViewById(statusBarViewId);
        if (statusBarView != null) {
            int heightId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
            int statusBarHeight = heightId > 0 ? activity.getResources().getDimensionPixelSize(heightId) : 0;
            statusBarView.setPadding(statusBarView.getPaddingLeft(), statusBarHeight,
                    statusBarView.getPaddingRight(), statusBarView.getPaddingBottom());
            if (colorRes != 0) {
                statusBarView.setBackgroundColor(color);
            }
        }
    }

    public void destroy() {
        BARS.remove(activity);
    }
}
