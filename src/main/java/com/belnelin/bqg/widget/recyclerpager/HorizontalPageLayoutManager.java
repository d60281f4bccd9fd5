/*
 * Places items in a grid of rows by columns per page, with pages laid end to end horizontally, and
 * scrolls by a single pixel offset, offsetX. onLayoutChildren and scrollHorizontallyBy both clamp
 * offsetX to the content range and then call fill, which rebuilds every visible child from
 * scratch. The scroll-bar methods report the same offset, page width and range.
 */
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
        int perPage = rows * columns;
        // Whole pages times page width: rows 2, columns 4 and 17 items give (17+7)/8 = 3 pages, so
        // with pageWidth 1000 the range is 3000 and offsetX can reach 2000.
        return (getItemCount() + perPage - 1) / perPage * pageWidth();
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        offsetX = Math.max(0, Math.min(offsetX, range() - pageWidth()));
        fill(recycler);
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int newOffsetX = Math.max(0, Math.min(offsetX + dx, range() - pageWidth()));
        // Returns the distance actually moved, so RecyclerView sees 0 at either end and stops
        // scrolling.
        dx = newOffsetX - offsetX;
        offsetX = newOffsetX;
        fill(recycler);
        return dx;
    }

    private void fill(RecyclerView.Recycler recycler) {
        detachAndScrapAttachedViews(recycler);
        int width = pageWidth(), itemWidth = width / columns, itemHeight = (getHeight() - getPaddingTop() - getPaddingBottom()) / rows;
        for (int i = 0; i < getItemCount() && width > 0; i++) {
            int page = i / (rows * columns), slot = i % (rows * columns);
            // Item 10 with rows 2, columns 4, width 1000 and offsetX 1000 is on page 1, slot 2, so
            // left = paddingLeft + 500 and top = paddingTop.
            int left = getPaddingLeft() + page * width + slot % columns * itemWidth - offsetX, top = getPaddingTop() + slot / columns * itemHeight;
            // Cells fully off either edge get no view.
            if (left + itemWidth <= 0 || left >= getWidth()) continue;
            View child = recycler.getViewForPosition(i);
            addView(child);
            measureChildWithMargins(child, width - itemWidth, getHeight() - itemHeight);
            layoutDecorated(child, left, top, left + itemWidth, top + itemHeight);
        }
        for (RecyclerView.ViewHolder holder : new ArrayList<>(recycler.getScrapList())) recycler.recycleView(holder.itemView);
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
