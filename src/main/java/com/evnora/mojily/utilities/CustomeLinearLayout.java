/*
 * Adds no behaviour. With no AttributeSet constructor, it cannot be inflated from layout XML.
 */
package com.evnora.mojily.utilities;

import android.content.Context;
import android.widget.LinearLayout;

/**
 * LinearLayout built in code from a Context alone. CommentView extends it.
 */
public class CustomeLinearLayout extends LinearLayout {
    public CustomeLinearLayout(Context context) {
        super(context);
    }
}
