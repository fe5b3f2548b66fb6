package app.fragments;

import android.view.ViewTreeObserver;

/**
 * The listener for the global layout change event.
 */

public class HeaderLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    /**
     * The ProfileFragment in which this HeaderLayoutListener is added.
     */
    public final ProfileFragment owner;

    /**
     * Constructor of this listener.
     */
    public HeaderLayoutListener(ProfileFragment owner) {
        this.owner = owner;
    }

    /**
     * Reads the height of topLayout after layout and unregisters, so it runs only once.
     */
    @Override
    public void onGlobalLayout() {
        int height = owner.topLayout.getMeasuredHeight();
        owner.topLayout.getViewTreeObserver().removeOnGlobalLayoutListener(
                this
        );

        // Then it waits for the next layout of tabsMainLayout, which grows that layout by the
        // measured height.
        owner.tabsMainLayout.getViewTreeObserver().addOnGlobalLayoutListener(
                new ListHeightLayoutListener(this, height)
        );
    }
}
