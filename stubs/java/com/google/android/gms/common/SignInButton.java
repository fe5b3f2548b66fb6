// Stand-in for com.google.android.gms.common.SignInButton (play-services-base, not on the class
// path). A FrameLayout holding one plain Button labelled "Sign in"; a tap on that Button is passed
// on to the click listener set on the SignInButton, as in the real view. setSize only stores the
// size.
package com.google.android.gms.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

public final class SignInButton extends FrameLayout implements View.OnClickListener {
    public static final int SIZE_STANDARD = 0;
    public static final int SIZE_WIDE = 1;
    public static final int SIZE_ICON_ONLY = 2;

    private int size = SIZE_STANDARD;

    public SignInButton(Context context) {
        this(context, null);
    }

    public SignInButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SignInButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Button button = new Button(context);
        // The label stays the same for every size; the SDK's button changes its text with the size
        // and shows none for SIZE_ICON_ONLY.
        button.setText("Sign in");
        button.setOnClickListener(this);
        addView(button, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setSize(int buttonSize) {
        this.size = buttonSize;
    }

    @Override
    public void onClick(View view) {
        performClick();
    }
}
