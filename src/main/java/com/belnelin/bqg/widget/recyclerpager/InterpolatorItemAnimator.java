/*
 * Lets DefaultItemAnimator record each add, remove or move, then sets the given interpolator on
 * that holder's view animator before the pending animations run. Change animations keep the
 * default interpolator.
 */
package com.belnelin.bqg.widget.recyclerpager;

import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.view.animation.Interpolator;

/** DefaultItemAnimator whose add, remove and move animations run with the given interpolator. */
public class InterpolatorItemAnimator extends DefaultItemAnimator {
    private final Interpolator interpolator;

    public InterpolatorItemAnimator(Interpolator interpolator) {
        this.interpolator = interpolator;
    }

    private boolean use(RecyclerView.ViewHolder holder, boolean pending) {
        holder.itemView.animate().setInterpolator(interpolator);
        // The super result passes through unchanged, because RecyclerView uses it to decide
        // whether runPendingAnimations is needed.
        return pending;
    }

    @Override
    public boolean animateAdd(RecyclerView.ViewHolder holder) {
        return use(holder, super.animateAdd(holder));
    }

    @Override
    public boolean animateRemove(RecyclerView.ViewHolder holder) {
        return use(holder, super.animateRemove(holder));
    }

    @Override
    public boolean animateMove(RecyclerView.ViewHolder holder, int fromX, int fromY, int toX, int toY) {
        return use(holder, super.animateMove(holder, fromX, fromY, toX, toY));
    }
}
