/*
 * Animation listener that removes one image view from its relative-layout container once the
 * animation ends; start and repeat events are ignored. The fragment passed to the constructor is
 * not stored.
 */
package app.fragments;

import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

public class AnimationEndRemover implements Animation.AnimationListener {
    public final RelativeLayout container;
    public final ImageView image;

    public AnimationEndRemover(HomeFragment fragment, RelativeLayout container, ImageView image) {
        this.container = container;
        this.image = image;
    }

    @Override public void onAnimationStart(Animation animation) {
        // do nothing
    }

    @Override public void onAnimationRepeat(Animation animation) {
        // do nothing
    }

    @Override public void onAnimationEnd(Animation animation) {
        container.removeView(image);
    }
}
