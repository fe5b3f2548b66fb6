/*
 * Text field that manages one clear icon in its right compound drawable slot. The constructor
 * loads and sizes the icon, hides it, and attaches a SearchTextWatcher, passing this view as both
 * the field and the icon host. A focus change recomputes visibility from focus and non-empty text.
 * A touch lift over the icon area sets empty text, and that change then reaches the watcher like
 * any other edit.
 */
package com.evnora.mojily.utilities;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

import com.evnora.mojily.R;
import com.evnora.mojily.helper.GlobalClass;

import app.ads.SearchTextWatcher;

/**
 * EditText with a clear icon at its right end. The icon shows while the field has focus and holds
 * text; touching it empties the field.
 */
public class ClearableEditText extends AppCompatEditText implements SearchTextWatcher.ClearIconHost {
    public Drawable clearIcon;

    public ClearableEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        clearIcon = ContextCompat.getDrawable(context, R.drawable.ic_clear);
        // setCompoundDrawables draws with the bounds a drawable already has, so they must be set
        // before the icon is first shown.
        clearIcon.setBounds(0, 0, clearIcon.getIntrinsicWidth(), clearIcon.getIntrinsicHeight());
        setClearIconVisible(false);
        // The watcher shows or hides the icon as the text changes while focused.
        addTextChangedListener(new SearchTextWatcher(this, this));
    }

    /**
     * Puts the icon in the right compound drawable slot, or empties that slot. The other three
     * slots are kept.
     */
    public void setClearIconVisible(boolean visible) {
        Drawable[] drawables = getCompoundDrawables();
        // Slots 0 to 3 are left, top, right and bottom.
        setCompoundDrawables(drawables[0], drawables[1], visible ? clearIcon : null, drawables[3]);
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        setClearIconVisible(focused && GlobalClass.isNotEmpty(getText()));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A lift inside the icon's width at the right edge clears the text. The touch then goes
        // on to the usual EditText handling, which also ends the gesture it began on the way down.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
                && event.getX() >= getWidth() - getPaddingRight() - clearIcon.getIntrinsicWidth()) {
            // Example: in a field 1080 px wide with 24 px right padding and a 48 px icon, lifts at
            // x 1008 or more clear it.
            setText("");
        }
        return super.onTouchEvent(event);
    }
}
