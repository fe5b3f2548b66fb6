/*
 * A LinearLayout that paints its background as a filled rectangle with rounded corners, built as a
 * GradientDrawable. applyBackground can be called again to change the colour and the radius.
 */
package com.evnora.mojily.customprogressbar;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.evnora.mojily.R;

public class BackgroundLayout extends LinearLayout {
   public float cornerRadius;
   public int color;


    public BackgroundLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // cornerRadius still holds its default of 0 here, so the first background has square
        // corners in the default colour. applyBackground never stores its arguments in color or
        // cornerRadius.
        applyBackground(getContext().getResources().getColor(R.color.cpb_default_color),cornerRadius);
    }

    public final void applyBackground(int color, float radius) {
        GradientDrawable gd = new GradientDrawable();
        gd.setShape(GradientDrawable.RECTANGLE);
        gd.setColor(color);
        gd.setCornerRadius(radius);
        setBackground(gd);
    }


}
