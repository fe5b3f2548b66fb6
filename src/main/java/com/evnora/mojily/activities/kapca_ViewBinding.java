/*
 * Binds the editor's views. The constructor finds each required view by id in the source view,
 * casts it, stores it in the matching field of the kapca target, and routes clicks on imgPlay and
 * the trim and effect tabs to its onClick. unbind, allowed once, clears every bound field and
 * detaches the three click listeners. The description strings feed the error raised when a
 * required view is missing.
 */
package com.evnora.mojily.activities;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evnora.mojily.R;
import com.evnora.mojily.gpuv.ca.GlVideoView;
import com.evnora.mojily.view.CustomRangeSeekBar;

public class kapca_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; null marks bindings that are already released.
     */
    public kapca target;
    /**
     * The three click views are kept so that unbind can remove their listeners.
     */
    public View imgPlayView;
    public View trimTabView;
    public View effectTabView;

    public kapca_ViewBinding(final kapca target, View source) {
        this.target = target;

        target.txtCcKapatSeconds = Utils.findRequiredViewAsType(source, R.id.txtCcKapatSeconds, "field 'txtCcKapatSeconds'", TextView.class);
        target.mCustomRangeSeekBarNew = Utils.findRequiredViewAsType(source, R.id.timeLineBar, "field 'mCustomRangeSeekBarNew'", CustomRangeSeekBar.class);
        target.mSurfaceView = Utils.findRequiredViewAsType(source, R.id.glsurfaceview, "field 'mSurfaceView'", GlVideoView.class);
        target.mvideoTotalTime = Utils.findRequiredViewAsType(source, R.id.video_total_time, "field 'mvideoTotalTime'", TextView.class);
        target.mRlVideo = Utils.findRequiredViewAsType(source, R.id.layout_surface_view, "field 'mRlVideo'", RelativeLayout.class);
        target.mViewTrimIndicator = Utils.findRequiredView(source, R.id.view_trim_indicator, "field 'mViewTrimIndicator'");
        target.mViewEffectIndicator = Utils.findRequiredView(source, R.id.view_effect_indicator, "field 'mViewEffectIndicator'");
        target.mLlTrimContainer = Utils.findRequiredViewAsType(source, R.id.ll_trim_container, "field 'mLlTrimContainer'", LinearLayout.class);
        target.mHsvEffect = Utils.findRequiredViewAsType(source, R.id.hsv_effect, "field 'mHsvEffect'", HorizontalScrollView.class);
        target.mLlEffectContainer = Utils.findRequiredViewAsType(source, R.id.ll_effect_container, "field 'mLlEffectContainer'", LinearLayout.class);
        // imgPlay is both a field and a click source, so it is found once, cast for the field, and
        // kept for unbind.
        View view = Utils.findRequiredView(source, R.id.imgPlay, "field 'imgPlay' and method 'onClick'");
        target.imgPlay = Utils.castView(view, R.id.imgPlay, "field 'imgPlay'", ImageView.class);
        imgPlayView = view;
        // DebouncingOnClickListener drops rapid repeat clicks, so a quick double tap reaches
        // onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        target.seekBarVideo = Utils.findRequiredViewAsType(source, R.id.seekBarVideo, "field 'seekBarVideo'", SeekBar.class);
        target.txtVideoLength = Utils.findRequiredViewAsType(source, R.id.txtVideoLength, "field 'txtVideoLength'", TextView.class);
        // The tabs are only click sources; onClick tells them apart by view id.
        View view2 = Utils.findRequiredView(source, R.id.ll_trim_tab, "method 'onClick'");
        trimTabView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        View view3 = Utils.findRequiredView(source, R.id.ll_effect_tab, "method 'onClick'");
        effectTabView = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        kapca target = this.target;
        // A second unbind throws rather than clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.txtCcKapatSeconds = null;
        target.mCustomRangeSeekBarNew = null;
        target.mSurfaceView = null;
        target.mvideoTotalTime = null;
        target.mRlVideo = null;
        target.mViewTrimIndicator = null;
        target.mViewEffectIndicator = null;
        target.mLlTrimContainer = null;
        target.mHsvEffect = null;
        target.mLlEffectContainer = null;
        target.imgPlay = null;
        target.seekBarVideo = null;
        target.txtVideoLength = null;

        // Removing the listeners stops these views from calling into the released activity.
        imgPlayView.setOnClickListener(null);
        imgPlayView = null;
        trimTabView.setOnClickListener(null);
        trimTabView = null;
        effectTabView.setOnClickListener(null);
        effectTabView = null;
    }
}
