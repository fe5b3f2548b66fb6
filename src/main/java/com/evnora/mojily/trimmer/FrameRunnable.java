/*
 * Main-thread step that swaps one finished frame batch into a TileView and then asks for a redraw.
 * Both fields are fixed at construction, so each post carries its own batch.
 */
package com.evnora.mojily.trimmer;

import android.graphics.Bitmap;
import android.util.LongSparseArray;

import com.evnora.mojily.view.TileView;

/**
 * Hands the frames extracted in the background to the TileView and redraws it. Posted to the main
 * looper.
 */
public class FrameRunnable implements Runnable {
    public final TileView tileView;
    public final LongSparseArray<Bitmap> bitmaps;

    public FrameRunnable(TileView tileView, LongSparseArray<Bitmap> bitmaps) {
        this.tileView = tileView;
        this.bitmaps = bitmaps;
    }

    @Override
    public void run() {
        tileView.bitmaps = bitmaps;
        tileView.invalidate();
    }
}
