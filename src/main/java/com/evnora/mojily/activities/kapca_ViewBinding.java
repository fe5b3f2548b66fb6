package com.evnora.mojily.activities;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;

import com.evnora.mojily.R;
import com.evnora.mojily.gpuv.ca.GlVideoView;
import com.evnora.mojily.view.CustomRangeSeekBar;

import e.b.b;
import e.b.c_2;

/**
 * Binds kapca's views by id and routes their clicks to kapca.onClick.
 */
public class kapca_ViewBinding implements Unbinder {
    public kapca target;
    public View imgPlayView;
    public View trimTabView;
    public View effectTabView;

    /**
     * Every listed id must exist in activity_kapca. Each field is assigned here, before any click
     * can arrive.
     */
    public kapca_ViewBinding(final kapca target, View source) {
        this.target = target;

        target.txtCcKapatSeconds = c_2.c(source, R.id.txtCcKapatSeconds, "field 'txtCcKapatSeconds'", TextView.class);
        target.mCustomRangeSeekBarNew = c_2.c(source, R.id.timeLineBar, "field 'mCustomRangeSeekBarNew'", CustomRangeSeekBar.class);
        target.mSurfaceView = c_2.c(source, R.id.glsurfaceview, "field 'mSurfaceView'", GlVideoView.class);
        target.mvideoTotalTime = c_2.c(source, R.id.video_total_time, "field 'mvideoTotalTime'", TextView.class);
        target.mRlVideo = c_2.c(source, R.id.layout_surface_view, "field 'mRlVideo'", RelativeLayout.class);
        target.mViewTrimIndicator = c_2.b(source, R.id.view_trim_indicator, "field 'mViewTrimIndicator'");
        target.mViewEffectIndicator = c_2.b(source, R.id.view_effect_indicator, "field 'mViewEffectIndicator'");
        target.mLlTrimContainer = c_2.c(source, R.id.ll_trim_container, "field 'mLlTrimContainer'", LinearLayout.class);
        target.mHsvEffect = c_2.c(source, R.id.hsv_effect, "field 'mHsvEffect'", HorizontalScrollView.class);
        target.mLlEffectContainer = c_2.c(source, R.id.ll_effect_container, "field 'mLlEffectContainer'", LinearLayout.class);
        // imgPlay is both a bound field and a click target. Its view is also stored in
        // imgPlayView.
        View view = c_2.b(source, R.id.imgPlay, "field 'imgPlay' and method 'onClick'");
        target.imgPlay = c_2.a(view, R.id.imgPlay, "field 'imgPlay'", ImageView.class);
        imgPlayView = view;
        view.setOnClickListener(new b() {
            @Override
            public void a(View clickedView) {
                target.onClick(clickedView);
            }
        });
        target.seekBarVideo = c_2.c(source, R.id.seekBarVideo, "field 'seekBarVideo'", SeekBar.class);
        target.txtVideoLength = c_2.c(source, R.id.txtVideoLength, "field 'txtVideoLength'", TextView.class);
        // Both tab views share kapca.onClick, which tells them apart by view id.
        View view2 = c_2.b(source, R.id.ll_trim_tab, "method 'onClick'");
        trimTabView = view2;
        view2.setOnClickListener(new b() {
            @Override
            public void a(View clickedView) {
                target.onClick(clickedView);
            }
        });
        View view3 = c_2.b(source, R.id.ll_effect_tab, "method 'onClick'");
        effectTabView = view3;
        view3.setOnClickListener(new b() {
            @Override
            public void a(View clickedView) {
                target.onClick(clickedView);
            }
        });
    }

}
