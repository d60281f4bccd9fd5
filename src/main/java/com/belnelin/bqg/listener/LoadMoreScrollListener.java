/*
 * Scroll listener for a LinearLayoutManager list that calls onLoadMore once each time a downward
 * scroll reaches the list's end, and copies the refresh state into loadingMore on every scroll.
 */
package com.belnelin.bqg.listener;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * 向下滑到倒数第二行时调用一次 onLoadMore(离开底部再回来才会再调); 下拉刷新进行中 loadingMore 为 true
 */
public abstract class LoadMoreScrollListener extends RecyclerView.OnScrollListener {
    private final SwipeRefreshLayout refreshLayout;
    private boolean atEnd;
    public boolean loadingMore;

    public LoadMoreScrollListener(SwipeRefreshLayout refreshLayout) {
        this.refreshLayout = refreshLayout;
    }

    public abstract void onLoadMore();

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // Works only with a LinearLayoutManager; any other layout manager makes this cast throw.
        LinearLayoutManager lm = (LinearLayoutManager) recyclerView.getLayoutManager();
        // With 20 items the end counts as reached once item 18 or later is visible. With 0 or 1
        // items the threshold is negative, so any position counts as the end.
        boolean end = lm.findLastVisibleItemPosition() >= lm.getItemCount() - 2;
        loadingMore = refreshLayout != null && refreshLayout.isRefreshing();
        // Checking !atEnd stops further downward scrolls at the bottom from repeating the call,
        // and dy > 0 ignores upward scrolls and scrolls with no vertical movement.
        if (end && !atEnd && dy > 0) onLoadMore();
        atEnd = end;
    }
}
