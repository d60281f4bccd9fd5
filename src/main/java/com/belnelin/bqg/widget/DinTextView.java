/*
 * Bold is set after super has applied the XML attributes, so it overrides any typeface or style
 * given there.
 */
package com.belnelin.bqg.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

/** TextView for figures (DIN style: bold). */
public class DinTextView extends TextView {
    public DinTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(Typeface.DEFAULT_BOLD);
    }
}
