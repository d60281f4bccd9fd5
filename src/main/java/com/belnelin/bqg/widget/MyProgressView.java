/*
 * A ProgressBar with no behaviour of its own, created only through the layout-inflation
 * constructor.
 */
package com.belnelin.bqg.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/** Progress spinner. */
public class MyProgressView extends ProgressBar {
    public MyProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
