/*
 * Snaps horizontal scrolling to pages one view width wide. A fling is replaced by a smooth scroll
 * to the current or next page. When scrolling goes idle off a page boundary, it scrolls on to the
 * nearest page. Once idle exactly on a boundary, a page different from the last reported one goes
 * to the listener. attachToRecyclerView must be called first, or canPage and scrollToPage do
 * nothing.
 */
package com.belnelin.bqg.widget.recyclerpager;

import android.support.v7.widget.RecyclerView;

/** Makes a horizontally scrolled RecyclerView move one page (its width) at a time. */
public class PagingScrollHelper {
    private RecyclerView recyclerView;
    private OnPageChangeListener listener;
    /**
     * Last reported page; it starts at 0, so settling on page 0 at first reports nothing.
     */
    private int page;

    public interface OnPageChangeListener {
        void onPageChanged(int index);
    }

    public void setOnPageChangeListener(OnPageChangeListener listener) {
        this.listener = listener;
    }

    public void attachToRecyclerView(RecyclerView view) {
        recyclerView = view;
        recyclerView.setOnFlingListener(new RecyclerView.OnFlingListener() {
            @Override
            public boolean onFling(int velocityX, int velocityY) {
                if (recyclerView.getWidth() == 0) {
                    return false;
                }
                // Width 1080, offset 1500: page 1, so a positive velocity goes to page 2 (2160)
                // and any other to page 1 (1080). Returning true stops RecyclerView's own fling.
                scrollToPage(recyclerView.computeHorizontalScrollOffset() / recyclerView.getWidth()
                        + (velocityX > 0 ? 1 : 0));
                return true;
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView scrolledView, int newState) {
                int width = scrolledView.getWidth();
                if (newState != RecyclerView.SCROLL_STATE_IDLE || width == 0) {
                    return;
                }
                int offset = scrolledView.computeHorizontalScrollOffset();
                // Rounds to the nearest page: offset 1700 gives (1700+540)/1080 = 2, so it scrolls
                // 460 more, and the next idle then reports page 2.
                int nearestPage = (offset + width / 2) / width;
                if (offset != nearestPage * width) {
                    scrolledView.smoothScrollBy(nearestPage * width - offset, 0);
                } else if (nearestPage != page) {
                    page = nearestPage;
                    if (listener != null) {
                        listener.onPageChanged(nearestPage);
                    }
                }
            }
        });
    }

    /** True when there is more than one page. */
    public boolean canPage() {
        return recyclerView != null && recyclerView.getWidth() > 0
                && recyclerView.computeHorizontalScrollRange() > recyclerView.getWidth();
    }

    public void scrollToPage(int index) {
        if (recyclerView != null) {
            recyclerView.smoothScrollBy(index * recyclerView.getWidth() - recyclerView.computeHorizontalScrollOffset(), 0);
        }
    }
}
