/*
 * Cycles a TextView through an array of texts using two view animations and one posted runnable.
 * setTexts(String[]) resets the index and calls setTexts(String), which shows the current text
 * with a fade-in and posts FadeTask for two seconds later. FadeTask starts the fade-out, and that
 * animation's listener advances the index and calls setTexts(String) again, closing the loop. All
 * steps run on the UI thread through this view's own message queue, and detaching removes the
 * pending post.
 */
package com.evnora.mojily.utilities;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import app.core.FadingAnimationListener;

/**
 * Shows its texts one after another: each fades in, stays 2 s and fades out, and the last is
 * followed by the first again. A single text fades in and out over and over.
 */
public class FadingTextView extends TextView {
    public String[] texts;
    public int textIndex;
    public boolean isRunning;
    public final Animation fadeIn;
    public final Animation fadeOut;
    public final FadeTask fadeTask;

    public FadingTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        fadeIn = AnimationUtils.loadAnimation(context, android.R.anim.fade_in);
        fadeOut = AnimationUtils.loadAnimation(context, android.R.anim.fade_out);
        fadeTask = new FadeTask(this);
        // When a fade-out ends, the listener moves textIndex on and calls setTexts("").
        fadeOut.setAnimationListener(new FadingAnimationListener(fadeTask));
    }

    /**
     * Replaces the texts and starts again from the first one. A fade-out still pending for the
     * old texts is dropped.
     */
    public void setTexts(String[] texts) {
        this.texts = texts;
        textIndex = 0;
        isRunning = true;
        // Without this, a post queued for the old texts would fire early and fade the new first
        // text out before its two seconds are up.
        removeCallbacks(fadeTask);
        setTexts("");
    }

    /**
     * Shows texts[textIndex], fading it in, and queues its fade-out. The argument is not read;
     * FadingAnimationListener passes "".
     */
    public void setTexts(String unused) {
        // texts must be set and textIndex in range when this runs. A null array throws
        // NullPointerException here, and an empty one throws ArrayIndexOutOfBoundsException.
        setText(texts[textIndex]);
        startAnimation(fadeIn);
        postDelayed(fadeTask, 2000L);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the cycle: no fade-out is left pending, and one already running moves no further.
        isRunning = false;
        removeCallbacks(fadeTask);
        super.onDetachedFromWindow();
    }

    /**
     * Fades the current text out.
     */
    public static class FadeTask implements Runnable {
        public final FadingTextView textView;

        public FadeTask(FadingTextView textView) {
            this.textView = textView;
        }

        @Override
        public void run() {
            textView.startAnimation(textView.fadeOut);
        }
    }
}
