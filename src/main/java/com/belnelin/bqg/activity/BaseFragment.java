/*
 * Gives page fragments shared plumbing. onAttach caches the host activity, the screen width and
 * the status-bar height. initStatusBar runs whenever the fragment becomes visible, meaning resumed
 * and not hidden, whichever of the two happens last. A refresh counter ties pull-to-refresh to a
 * lazily created loading dialog, so both clear only when the last pending load calls
 * finishRefresh.
 */
package com.belnelin.bqg.activity;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.Gravity;
import android.view.View;

import com.belnelin.bqg.activity.dialog.LoadingDialog;
import com.belnelin.bqg.entity.task.TaskTopTodayEntity;
import com.yame.comm_dealer.util.ScreenUtil;

/**
 * 页面碎片基类 Base class for page fragments: the host activity, the pull-to-refresh counter, the loading dialog
 * and the paging fields. Calls initStatusBar() whenever the fragment becomes visible.
 */
public class BaseFragment extends Fragment implements View.OnClickListener {
    protected Activity activity;
    protected View rootView;
    protected SwipeRefreshLayout refreshLayout;
    protected int page = 1;
    protected int pageSize = 20;
    protected int mode;
    /** The number of loads still running; each load calls finishRefresh() once when it ends. */
    protected int refreshCount;
    protected boolean viewReady;
    protected boolean active;
    protected int statusBarHeight;
    protected int screenWidth;
    protected int taskPage = 1;
    protected int popupWindowTime;
    protected TaskTopTodayEntity taskTopToday;
    private LoadingDialog loadingDialog;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be an Activity, or this cast fails.
        activity = (Activity) context;
        screenWidth = ScreenUtil.getScreenWidth(context);
        int statusBarHeightId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // The platform status_bar_height dimension is looked up by name; if the resource is
        // missing, the id is 0 and the height stays 0.
        statusBarHeight = statusBarHeightId > 0 ? context.getResources().getDimensionPixelSize(statusBarHeightId) : 0;
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume and onHiddenChanged each check the other condition. Switching fragments and
        // returning from another screen both refresh the status bar, but a hidden fragment never
        // does.
        if (!isHidden()) {
            initStatusBar();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden && isResumed()) {
            initStatusBar();
        }
    }

    /** Sets up the status bar when the fragment is shown; subclasses override it. */
    public void initStatusBar() {
    }

    /** Subclasses look up their views here. */
    protected void initViews() {
    }

    public boolean isReady() {
        return viewReady;
    }

    @Override
    public void onClick(View view) {
    }

    /**
     * Callers set refreshCount to the number of loads they start. With 2, the first call leaves 1
     * and changes nothing; the second reaches 0 and stops both the spinner and the dialog. The <=
     * test also covers extra calls that push the count below zero.
     */
    public void finishRefresh() {
        refreshCount--;
        if (refreshCount <= 0) {
            if (refreshLayout != null) {
                refreshLayout.setRefreshing(false);
            }
            dismissLoading();
        }
    }

    public void showLoading(Activity activity) {
        // Built once with the first activity passed in and reused afterwards; show is skipped
        // while the passed activity is finishing or the dialog is already up.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(activity, Gravity.CENTER, null);
        }
        if (!activity.isFinishing() && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    public void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    public void showViews(View... views) {
        // Null entries are skipped, so callers may pass views a layout lacks.
        for (View view : views) {
            if (view != null) {
                view.setVisibility(View.VISIBLE);
            }
        }
    }

    public void hideViews(View... views) {
        for (View view : views) {
            if (view != null) {
                view.setVisibility(View.GONE);
            }
        }
    }
}
