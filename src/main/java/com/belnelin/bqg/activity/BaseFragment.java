package com.belnelin.bqg.activity;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import com.belnelin.bqg.activity.dialog.LoadingDialog;
import com.belnelin.bqg.entity.task.TaskTopTodayEntity;

/**
 * 页面碎片基类: 宿主 activity、下拉刷新计数、加载框、分页字段; 可见时调 initStatusBar()
 */
public class BaseFragment extends Fragment implements View.OnClickListener {
    protected Activity activity;
    protected View rootView;
    protected SwipeRefreshLayout refreshLayout;
    protected int page = 1;
    protected int pageSize = 20;
    protected int mode;
    /** 未完成的加载数, 每个加载结束调一次 finishRefresh() */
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
        activity = (Activity) context;
        screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        statusBarHeight = id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!isHidden()) initStatusBar();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden && isResumed()) initStatusBar();
    }

    /** 碎片显示时设状态栏, 子类覆盖 */
    public void initStatusBar() {
    }

    /** 子类在此找控件 */
    protected void initViews() {
    }

    public boolean isReady() {
        return viewReady;
    }

    @Override
    public void onClick(View v) {
    }

    public void finishRefresh() {
        refreshCount--;
        if (refreshCount <= 0) {
            if (refreshLayout != null) refreshLayout.setRefreshing(false);
            dismissLoading();
        }
    }

    public void showLoading(Activity activity) {
        if (loadingDialog == null) loadingDialog = new LoadingDialog(activity, 17, null);
        if (!activity.isFinishing() && !loadingDialog.isShowing()) loadingDialog.show();
    }

    public void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) loadingDialog.dismiss();
    }

    public void showViews(View... views) {
        for (View v : views) if (v != null) v.setVisibility(View.VISIBLE);
    }

    public void hideViews(View... views) {
        for (View v : views) if (v != null) v.setVisibility(View.GONE);
    }
}
