/*
 * RecyclerView that scrolls itself using a self-reposting runnable, started when the view is
 * attached and removed when it is detached. One item decoration gives every item trailing space
 * taken from the two offsets.
 */
package com.belnelin.bqg.manager.autopoll;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

/** RecyclerView that scrolls by itself (2 px every 16 ms) while attached; items are spaced by the offsets. */
public class AutoPollRecyclerView extends RecyclerView {
    /**
     * Applied to the right and bottom of every item, including the last. Each setter invalidates
     * the decorations so the new space takes effect.
     */
    private int offsetWidth, offsetHeight;
    private final Runnable poll = new Runnable() {
        @Override
        public void run() {
            LayoutManager lm = getLayoutManager();
            // Skips the scroll while there is no layout manager, adapter or item, but keeps
            // rescheduling so it resumes once data arrives. Each tick moves 2 px along every axis
            // the layout manager can scroll, about 125 px per second.
            if (lm != null && getAdapter() != null && getAdapter().getItemCount() > 0)
                scrollBy(lm.canScrollHorizontally() ? 2 : 0, lm.canScrollVertically() ? 2 : 0);
            postDelayed(this, 16);
        }
    };

    public AutoPollRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        addItemDecoration(new ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, State state) {
                outRect.set(0, 0, offsetWidth, offsetHeight);
            }
        });
    }

    public void setOffsetWidth(int offsetWidth) {
        this.offsetWidth = offsetWidth;
        invalidateItemDecorations();
    }

    public void setOffsetHeight(int offsetHeight) {
        this.offsetHeight = offsetHeight;
        invalidateItemDecorations();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Removing first stops repeated attaches from starting two loops, which would double the
        // speed.
        removeCallbacks(poll);
        postDelayed(poll, 16);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removed before super so the loop stops posting once the view leaves the window.
        removeCallbacks(poll);
        super.onDetachedFromWindow();
    }
}
