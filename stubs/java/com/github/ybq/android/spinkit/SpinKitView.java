// Stand-in for com.github.ybq.android.spinkit.SpinKitView (Android-SpinKit, which cannot be had).
// A plain ProgressBar (the real view is an indeterminate ProgressBar too) with the constructors
// layout inflation needs; it draws the platform's default spinner instead of a SpinKit sprite.
package com.github.ybq.android.spinkit;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class SpinKitView extends ProgressBar {
    public SpinKitView(Context context) {
        super(context);
    }

    public SpinKitView(Context context, AttributeSet attrs) {
        // SpinKit's own attributes, such as its style and colour, are not read here, unlike the
        // library's view.
        super(context, attrs);
    }

    public SpinKitView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public SpinKitView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
}
