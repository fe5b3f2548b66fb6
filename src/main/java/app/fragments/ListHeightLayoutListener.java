package app.fragments;

import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

/**
 * Runs once: it sets the height of tabsMainLayout to its measured height plus extraHeight, then
 * unregisters itself.
 */
public class ListHeightLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    /**
     * The HeaderLayoutListener enclosing this  listener.
     */
    public final HeaderLayoutListener outer;

    /**
     * The extra height to be added to tabsMainLayout.getMeasuredHeight()
     * to calculate the final height of tabsMainLayout.
     */
    public final int extraHeight;

    /**
     * Constructor of this listener.
     */
    public ListHeightLayoutListener(HeaderLayoutListener outer, int extraHeight) {
        this.outer = outer;
        this.extraHeight = extraHeight;
    }

    @Override
    public void onGlobalLayout() {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) outer.owner.tabsMainLayout.getLayoutParams();
        // For example, a measured height of 800px plus an extraHeight of 300px gives 1100px.
        params.height = outer.owner.tabsMainLayout.getMeasuredHeight() + extraHeight;

        outer.owner.tabsMainLayout.setLayoutParams(params);

        // setLayoutParams starts another layout pass. If this listener stayed registered, it would
        // add extraHeight again on every pass.
        outer.owner.tabsMainLayout.getViewTreeObserver().removeOnGlobalLayoutListener(
                this
        );
    }
}
