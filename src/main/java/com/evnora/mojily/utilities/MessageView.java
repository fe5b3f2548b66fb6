/*
 * A vertical LinearLayout that inflates option_view into itself, then inflates spinner_text into
 * that layout's content group, and exposes title and message TextViews that setTitle and
 * setMessage fill.
 */
package com.evnora.mojily.utilities;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evnora.mojily.R;

public class MessageView extends LinearLayout {
    public TextView messageView;
    public TextView titleView;

    public MessageView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        // 1 is LinearLayout.VERTICAL.
        setOrientation(1);
        LinearLayout.inflate(context, R.layout.option_view, this);
        ViewGroup content = (ViewGroup) findViewById(R.id.content);
        LinearLayout.inflate(context, R.layout.spinner_text, content);
        this.titleView = (TextView) findViewById(R.id.title);
        // Assumes the root of spinner_text becomes the first child of content and is a TextView.
        this.messageView = (TextView) content.getChildAt(0);
    }

    public void setMessage(String string) {
        this.messageView.setText(string);
    }

    public void setTitle(String title) {
        this.titleView.setText(title);
    }
}
