/*
 * Base holder whose subclasses supply bind and onClick; the constructor registers no listener, so
 * a subclass must attach itself for onClick to fire.
 */
package com.belnelin.bqg.widget.recyclerpager;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/** Row holder that binds one item and handles its own clicks. */
public abstract class PagerHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public PagerHolder(View itemView) {
        super(itemView);
    }

    public abstract void bind(Object item, int position);
}
