/*
 * Android Handler bound to the Looper the caller passes, which also carries a
 * TileView.FrameHandlerHolder so its message handling can reach that holder.
 */
package com.evnora.mojily.trimmer;

import android.os.Handler;
import android.os.Looper;

import com.evnora.mojily.view.TileView;

/**
 * Handler on the given looper that TileView posts its extracted frames through.
 */
public class FrameHandler extends Handler {
    public final TileView.FrameHandlerHolder holder;

    public FrameHandler(TileView.FrameHandlerHolder holder, Looper looper) {
        super(looper);
        this.holder = holder;
    }
}
