/*
 * A ViewPager that ignores touch unless scrollable is true; the flag defaults to false, so swiping
 * is off until code sets it, while setCurrentItem still changes pages.
 */
package com.belnelin.bqg.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/** ViewPager whose swiping stops while scrollable is false (pages still change in code). */
public class ViewPagerStop extends ViewPager {
    public boolean scrollable;

    public ViewPagerStop(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Short-circuits before super, so the pager never sees the gesture while disabled.
        return scrollable && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return scrollable && super.onTouchEvent(ev);
    }
}
