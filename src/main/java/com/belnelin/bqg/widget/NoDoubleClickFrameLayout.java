/*
 * Wraps each click listener so that clicks under 500 ms after the last accepted one are dropped;
 * the timestamp lives on the view, so all listeners set on it share one window.
 */
package com.belnelin.bqg.widget;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** Ignores a click that comes within 500 ms of the last one. */
public class NoDoubleClickFrameLayout extends FrameLayout {
    /**
     * Starts far back so the first click always passes, since elapsedRealtime is never negative.
     */
    private long lastClick = -10000;

    public NoDoubleClickFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        super.setOnClickListener(l == null ? null : v -> {
            long now = SystemClock.elapsedRealtime();
            if (now - lastClick < 500) return;
            lastClick = now;
            l.onClick(v);
        });
    }
}
