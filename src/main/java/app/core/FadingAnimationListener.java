/*
 * Animation callback for a fading text view. When an animation ends while the view is still
 * running, it moves the view to its next text and calls setTexts(""). The start and repeat
 * callbacks do nothing.
 */
package app.core;

import android.view.animation.Animation;

import com.evnora.mojily.utilities.FadingTextView;

public class FadingAnimationListener implements Animation.AnimationListener {


    public final FadingTextView.FadeTask owner;

    public FadingAnimationListener(FadingTextView.FadeTask owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (owner.textView.isRunning) {
            int i = owner.textView.textIndex;
            // Cycles through the texts: with three texts, index 2 wraps to 0 and any other index
            // moves up by one.
            owner.textView.textIndex = i == owner.textView.texts.length - 1 ? 0 : i + 1;
            owner.textView.setTexts("");
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

}
