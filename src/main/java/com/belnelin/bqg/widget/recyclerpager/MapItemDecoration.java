/*
 * Gives each item after the first the same four offsets, read from the map on every call, so
 * changes to the map apply at the next layout pass.
 */
package com.belnelin.bqg.widget.recyclerpager;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.HashMap;

/** Offsets every item but the first by the px values under "left/top/right/bottom_decoration". */
public class MapItemDecoration extends RecyclerView.ItemDecoration {
    private final HashMap<String, Integer> map;

    public MapItemDecoration(HashMap<String, Integer> map) {
        this.map = map;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Position 0 and NO_POSITION (-1, e.g. a view being removed) both get no offset.
        if (parent.getChildAdapterPosition(view) <= 0) return;
        outRect.set(get("left"), get("top"), get("right"), get("bottom"));
    }

    private int get(String side) {
        // With {top_decoration=20} only the top is 20; the other sides read null and become 0.
        Integer offset = map.get(side + "_decoration");
        return offset == null ? 0 : offset;
    }
}
