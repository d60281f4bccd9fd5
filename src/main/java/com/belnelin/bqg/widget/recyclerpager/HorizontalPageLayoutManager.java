package com.belnelin.bqg.widget.recyclerpager;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.ArrayList;

/** Lays items out in pages of rows x columns, pages side by side, scrolled horizontally. */
public class HorizontalPageLayoutManager extends RecyclerView.LayoutManager {
    private final int rows, columns;
    private int offsetX;

    public HorizontalPageLayoutManager(int rows, int columns) {
        this.rows = rows;
        this.columns = columns;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean canScrollHorizontally() {
        return true;
    }

    private int pageWidth() {
        return getWidth() - getPaddingLeft() - getPaddingRight();
    }

    private int range() {
        int per = rows * columns;
        return (getItemCount() + per - 1) / per * pageWidth();
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        offsetX = Math.max(0, Math.min(offsetX, range() - pageWidth()));
        fill(recycler);
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int to = Math.max(0, Math.min(offsetX + dx, range() - pageWidth()));
        dx = to - offsetX;
        offsetX = to;
        fill(recycler);
        return dx;
    }

    private void fill(RecyclerView.Recycler recycler) {
        detachAndScrapAttachedViews(recycler);
        int w = pageWidth(), iw = w / columns, ih = (getHeight() - getPaddingTop() - getPaddingBottom()) / rows;
        for (int i = 0; i < getItemCount() && w > 0; i++) {
            int page = i / (rows * columns), k = i % (rows * columns);
            int left = getPaddingLeft() + page * w + k % columns * iw - offsetX, top = getPaddingTop() + k / columns * ih;
            if (left + iw <= 0 || left >= getWidth()) continue;
            View v = recycler.getViewForPosition(i);
            addView(v);
            measureChildWithMargins(v, w - iw, getHeight() - ih);
            layoutDecorated(v, left, top, left + iw, top + ih);
        }
        for (RecyclerView.ViewHolder h : new ArrayList<>(recycler.getScrapList())) recycler.recycleView(h.itemView);
    }

    @Override
    public int computeHorizontalScrollOffset(RecyclerView.State state) {
        return offsetX;
    }

    @Override
    public int computeHorizontalScrollExtent(RecyclerView.State state) {
        return pageWidth();
    }

    @Override
    public int computeHorizontalScrollRange(RecyclerView.State state) {
        return range();
    }
}
