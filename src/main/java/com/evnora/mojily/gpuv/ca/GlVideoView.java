package com.evnora.mojily.gpuv.ca;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ConfigurationInfo;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;

import lib.video.app.gpu.player.VideoRenderer;
import app.filter.overlay.WatermarkOptions;

public class GlVideoView extends GLSurfaceView {

    public VideoRenderer renderer;

    public GlVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        checkGlEsVersion(context);
    }


    /**
     * reqGlEsVersion keeps the major version in the upper 16 bits, so 0x20000 is 2.0. Throwing
     * from the constructor makes inflating this view fail on such devices.
     */
    public final void checkGlEsVersion(Context context) {
        final ActivityManager activityManager =
            (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        final ConfigurationInfo fi = activityManager.getDeviceConfigurationInfo();
        final boolean supported = fi.reqGlEsVersion >= 0x20000;
        if (!supported) {
            throw new IllegalStateException("OpenGL ES 2.0 is not supported on this phone.");
        }
    }


    public String getVersion() {
        return "1.1.0";
    }



    /**
     * Returns the filter currently used by the renderer.
     */
    public WatermarkOptions getFilter() {
        // renderer must be assigned before this or setFilter is called.
        return renderer.filter;
    }

    /**
     * Replaces the renderer's filter and deletes the GL program of the previous one.
     */
    public void setFilter(final WatermarkOptions
        filter) {
        VideoRenderer renderer = this.renderer;
        // The previous filter's program is deleted only after the new filter is installed. A null
        // previous filter skips the delete.
        WatermarkOptions previous = renderer.filter;
        renderer.filter = filter;
        if (previous != null) {
            // Queued to the render thread, which owns the GL context, between two frames.
            queueEvent(() -> GLES20.glDeleteProgram(previous.program));
        }
        // Set last, after the swap, so the flag always refers to the new filter.
        renderer.filterChanged = true;
    }
}
