/*
 * A TextView that picks its typeface from an integer in its CustomeTextView styleable attributes
 * and always draws a black drop shadow behind its text.
 */
package com.evnora.mojily.utilities;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.evnora.mojily.R;

public class CustomeTextView extends TextView {
    public CustomeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Typeface typeface = null;
        TypedArray styledAttributes = context.obtainStyledAttributes(attrs, R.styleable.CustomeTextView);
        // Reads the first entry of the styleable array: 2, 3, 15 and 16 select the other fonts,
        // while 1, any unknown value, or an absent attribute (default 0) fall back to the medium
        // Raleway font.
        switch (styledAttributes.getInteger(0, 0)) {
            case 2:
                typeface = ResourcesCompat.getFont(context, R.font.ralewaysemibold);
                break;
            case 3:
                typeface = ResourcesCompat.getFont(context, R.font.ralewaybold);
                break;
            case 15:
                typeface = ResourcesCompat.getFont(context, R.font.robotoregular);
                break;
            case 16:
                typeface = ResourcesCompat.getFont(context, R.font.robotobold);
                break;
            case 1:
            default:
                typeface = ResourcesCompat.getFont(context, R.font.ralewaymedium);
                break;
        }
        // The TypedArray is not read after the switch, so it is returned to the pool here.
        styledAttributes.recycle();
        setTypeface(typeface);
        // Shadow with a 3-pixel blur radius, offset 1 pixel right and 1 pixel down.
        setShadowLayer(3.0f, 1.0f, 1.0f, Color.parseColor("#000000"));
    }
}
