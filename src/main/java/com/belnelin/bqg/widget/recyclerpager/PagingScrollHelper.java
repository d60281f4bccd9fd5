package com.belnelin.bqg.widget.recyclerpager;

import android.support.v7.widget.RecyclerView;

/** Makes a horizontally scrolled RecyclerView move one page (its width) at a time. */
public class PagingScrollHelper {
    private RecyclerView rv;
    private OnPageChangeListener listener;
    private int page;

    public interface OnPageChangeListener {
        void onPageChanged(int index);
    }

    public void setOnPageChangeListener(OnPageChangeListener listener) {
        this.listener = listener;
    }

    public void attachToRecyclerView(RecyclerView recyclerView) {
        rv = recyclerView;
        rv.setOnFlingListener(new RecyclerView.OnFlingListener() {
            @Override
            public boolean onFling(int velocityX, int velocityY) {
                if (rv.getWidth() == 0) return false;
                scrollToPage(rv.computeHorizontalScrollOffset() / rv.getWidth() + (velocityX > 0 ? 1 : 0));
                return true;
            }
        });
        rv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView r, int state) {
                int w = r.getWidth();
                if (state != RecyclerView.SCROLL_STATE_IDLE || w == 0) return;
                int off = r.computeHorizontalScrollOffset(), p = (off + w / 2) / w;
                if (off != p * w) {
                    r.smoothScrollBy(p * w - off, 0);
                } else if (p != page) {
                    page = p;
                    if (listener != null) listener.onPageChanged(p);
                }
            }
        });
    }

    /** True when there is more than one page. */
    public boolean canPage() {
        return rv != null && rv.getWidth() > 0 && rv.computeHorizontalScrollRange() > rv.getWidth();
    }

    public void scrollToPage(int index) {
        if (rv != null) rv.smoothScrollBy(index * rv.getWidth() - rv.computeHorizontalScrollOffset(), 0);
    }
}
