/*
 * A RecyclerView that switches off nested scrolling when constructed, so its scrolls and flings
 * don't drive an enclosing nested-scrolling parent.
 */
package com.belnelin.bqg.widget.recyclerpager;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/** RecyclerView inside a scrolling page: leaves nested scrolling to the page. */
public class CustomRecyclerView extends RecyclerView {
    public CustomRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setNestedScrollingEnabled(false);
    }
}
