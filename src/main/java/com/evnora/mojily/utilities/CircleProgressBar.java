/*
 * ProgressBar subclass that adds only the two-argument constructor that layout inflation calls, so
 * it can be named in XML.
 */
package com.evnora.mojily.utilities;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * The feed's loading spinner: a plain indeterminate ProgressBar in the default circular style.
 */
public class CircleProgressBar extends ProgressBar {
    public CircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
