/*
 * One-shot global-layout listener that grows ProfileViewActivity's tabsMainLayout by offset pixels
 * once the view has been measured, then unregisters itself.
 */
package app.callbacks;

import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import com.evnora.mojily.activities.ProfileViewActivity;

/**
 * ResizeLayoutListener — OnGlobalLayoutListener that adjusts tab layout height.
 */
public class ResizeLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final ProfileViewActivity.ProfileViewLayoutHelper helper;
    public final int offset;

    public ResizeLayoutListener(ProfileViewActivity.ProfileViewLayoutHelper helper, int offset) {
        this.helper = helper;
        this.offset = offset;
    }

    @Override
    public void onGlobalLayout() {
        RelativeLayout.LayoutParams params =
                (RelativeLayout.LayoutParams) helper.activity.tabsMainLayout.getLayoutParams();
        // Relies on the measured height, so it only works after a layout pass: a measured 600 px
        // with an offset of 120 becomes 720 px.
        params.height = helper.activity.tabsMainLayout.getMeasuredHeight() + offset;
        helper.activity.tabsMainLayout.setLayoutParams(params);
        // Removal is needed because setLayoutParams triggers another layout, which would otherwise
        // add the offset again on every pass.
        helper.activity.tabsMainLayout.getViewTreeObserver().
                removeGlobalOnLayoutListener(this);
    }
}
