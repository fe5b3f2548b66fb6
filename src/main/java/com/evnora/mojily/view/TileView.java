/*
 * A strip of video frames as tall as frames_video_height. Once both a width and a video Uri are
 * known, a background task reads the video's duration, grabs one frame per square tile across the
 * width at evenly spaced times, scales each one, and hands the indexed frames to a FrameRunnable
 * posted on a main-looper FrameHandler. onDraw lays whatever is in bitmaps from left to right.
 */
package com.evnora.mojily.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.LongSparseArray;
import android.view.View;

import com.evnora.mojily.R;
import com.evnora.mojily.trimmer.CacheEntry;
import com.evnora.mojily.trimmer.FrameHandler;
import com.evnora.mojily.trimmer.FrameRunnable;
import com.evnora.mojily.trimmer.TaskRunner;

import java.util.HashMap;
import java.util.Map;

public class TileView extends View {


    public LongSparseArray<Bitmap> bitmaps = null;
    public int viewWidth = 0;
    /**
     * Also used as the tile width, so every tile is square.
     */
    public int tileHeight = getContext().getResources().getDimensionPixelOffset(R.dimen.frames_video_height);
    public Uri videoUri;

    public TileView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }


    private void getBitmap() {

        TaskRunner.run(new TaskRunner.Task("", 0L, "") {
            @Override
            public void execute() {
                try{

                    LongSparseArray<Bitmap> newBitmaps = new LongSparseArray<>();

                    MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
                    mediaMetadataRetriever.setDataSource(TileView.this.getContext(), videoUri);
                    // The duration metadata is in milliseconds; times 1000 gives the microseconds
                    // getFrameAtTime expects. A missing value throws in parseInt and ends up in
                    // the outer catch.
                    long totalDuration = Integer.parseInt(
                            mediaMetadataRetriever.extractMetadata(
                                    MediaMetadataRetriever.METADATA_KEY_DURATION))*1000L;

                    //Prepare for storage of bitmaps
                    int tileWidth = tileHeight;

                    // Rounds up so the last tile may run past the edge: width 1000 with 120-pixel
                    // tiles gives 9 tiles.
                    int numThumbs = (int) Math.ceil(((float) TileView.this.viewWidth / tileWidth));

                    // Frame i is taken at i times interval: a 9-second video over 9 tiles gives
                    // frames at 0, 1, ... 8 seconds.
                    long interval = totalDuration / numThumbs;

                    Bitmap bitmap = null;
                    for (int i = 0; i < numThumbs; ++i) {

                        // OPTION_CLOSEST_SYNC takes the nearest key frame, so neighbouring tiles
                        // may show the same image.
                        bitmap = mediaMetadataRetriever.getFrameAtTime(
                                i * interval, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);

                        // If scaling fails, the unscaled frame, which may be null, is stored for
                        // that index.
                        try{
                            bitmap = Bitmap.createScaledBitmap(bitmap, tileWidth, tileHeight, false);

                        } catch (Exception e){
                            e.printStackTrace();
                        }

                        newBitmaps.put(i, bitmap);
                    }
                    mediaMetadataRetriever.release();

                    // post the frames to the UI thread
                    FrameHandlerHolder frameHandler = new FrameHandlerHolder();
                    // The handler runs on the main looper, so the frames are handed over on the UI
                    // thread.
                    frameHandler.handler.postDelayed(new FrameRunnable(TileView.this, newBitmaps), 0L);

                }catch (Throwable e){
                    // A failure is printed and leaves the strip without frames; it does not end the
                    // app.
                    e.printStackTrace();
                }
            }
        });
    }


    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (bitmaps != null) {

            canvas.save();

            //Draw bitmaps
            int left = 0;
            // Keys are the tile indices 0 to n-1, so get(i) follows the time order; null frames
            // are skipped and the next frame takes their place.
            for (int i = 0; i < bitmaps.size(); i++) {
                Bitmap bitmap = bitmaps.get(i);
                if (bitmap != null) {
                    canvas.drawBitmap(bitmap, left, 0, null);
                    left += bitmap.getWidth(); //use actual size
                }
            }
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        int widthPadding = getPaddingLeft() + getPaddingRight();
        int width = resolveSizeAndState(getSuggestedMinimumWidth() + widthPadding, widthMeasureSpec, 1);
        int heightPadding = getPaddingBottom() + getPaddingTop();
        int height = resolveSizeAndState(tileHeight + heightPadding, heightMeasureSpec, 1);
        setMeasuredDimension(width, height);

    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = w;

        // Loads only when the width really changes and a video is set; setVideo covers the case
        // where the size arrived first.
        if(w!=oldw && videoUri != null) {
            getBitmap();
        }
    }

    public void setVideo(Uri videoUri) {
        this.videoUri = videoUri;
        // Without a width yet, loading waits for onSizeChanged.
        if (viewWidth > 0)
            getBitmap();
    }

    public final class FrameHandlerHolder {
        public final Handler handler = new FrameHandler(this, Looper.getMainLooper());
        public final Map<String, CacheEntry> cache = new HashMap<>();
    }

}
