/*
 * A plain ProgressBar subclass with only the two-argument inflation constructor, so code can't
 * create it from a Context alone.
 */
package com.belnelin.bqg.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/** Spinner shown while a list loads for the first time. */
public class ListInitView extends ProgressBar {
    public ListInitView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
