/*
 * Turns each inflated child into a tab: a click marks that child selected and bold and the rest
 * unselected and normal, then tells the listener its index. Tab 0 starts selected without
 * notifying anyone.
 */
package com.belnelin.bqg.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Tab bar: each child is one tab. The picked tab is selected and bold.
 */
public class TabView extends LinearLayout {
    private OnTabSelectListener listener;

    public interface OnTabSelectListener {
        void onTabSelected(int index);
    }

    public TabView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Runs once after XML inflation, so only children present then get click handlers; the
        // index is copied into a final for the lambda.
        for (int i = 0; i < getChildCount(); i++) {
            final int index = i;
            getChildAt(i).setOnClickListener(v -> {
                setTvStrong(index);
                if (listener != null) listener.onTabSelected(index);
            });
        }
        setTvStrong(0);
    }

    public void setListener(OnTabSelectListener listener) {
        this.listener = listener;
    }

    public void setTvStrong(int index) {
        for (int i = 0; i < getChildCount(); i++) {
            View v = getChildAt(i);
            v.setSelected(i == index);
            // Non-TextView children only get the selected state; an index outside 0..count-1
            // leaves every tab unselected.
            if (v instanceof TextView) ((TextView) v).setTypeface(null, i == index ? Typeface.BOLD : Typeface.NORMAL);
        }
    }
}
