/*
 * A two-thumb range bar drawn over a strip of video frames: thumbs sit at pixel positions between
 * minX and maxX, which are turned into percent values and written straight into the kapca activity
 * held by each listener, setting trim start and end seconds, seeking its player and updating its
 * range label. The thumbs are created in the constructor, placed by the first onMeasure, dragged
 * in onTouchEvent and drawn in onDraw, with everything outside the range shaded. Every listener is
 * cast to kapca.ThumbListener, so a listener of any other type throws ClassCastException.
 */
package com.evnora.mojily.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.evnora.mojily.R;
import com.evnora.mojily.activities.kapca;
import com.evnora.mojily.trimmer.RangeListener;
import com.evnora.mojily.trimmer.Thumb;

import java.util.List;
import java.util.Locale;
import java.util.Vector;

public class CustomRangeSeekBar extends View {

    public final Paint shadowPaint = new Paint();
    public final Paint linePaint = new Paint();

    public List<Thumb> thumbs;

    /**
     * Index of the thumb being dragged, or -1 after a touch that hit no thumb.
     */
    public int selectedIndex = 0;
    /**
     * Pixel bounds for a thumb's left edge, set in onMeasure: 0 to viewWidth minus thumbWidth.
     */
    public float minX, maxX;
    public int viewWidth;

    public float thumbHeight;
    public float thumbWidth;

    public int frameHeight;
    /**
     * True until the first onMeasure places the thumbs; later measures leave their positions
     * alone.
     */
    public boolean needsInit;

    public List<RangeListener> listeners;

    public float maxValue;
    /**
     * Pixel gap the other thumb is pulled to while dragging; it defaults to 0.
     */
    public float minDistance;

    public CustomRangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        Resources resources = getResources();
        //Prepare thumbs
        List<Thumb> listOfThumbs = new Vector<>();
        // Both thumbs share the same cut-line image, so the size taken from the first one holds
        // for both.
        for (int i = 0; i < 2; i++) {
            Thumb thumb = new Thumb();
            thumb.setIndex(i);
            Bitmap bitmap = BitmapFactory.decodeResource(resources, R.drawable.ic_video_cutline);
            thumb.setBitmap(bitmap);
            thumb.setWidth(bitmap.getWidth());
            thumb.setHeight(bitmap.getHeight());
            listOfThumbs.add(thumb);
        }
        this.thumbs = listOfThumbs;
        this.thumbWidth = listOfThumbs.get(0).getWidth();
        this.thumbHeight = thumbs.get(0).getHeight();
        this.maxValue = 100;
        // Height of the frame strip, used in onDraw to centre the shaded band vertically.
        frameHeight = getContext().getResources().getDimensionPixelOffset(R.dimen.frames_video_height);


        setFocusable(true);
        setFocusableInTouchMode(true);

        needsInit = true;

        int shadowColor = ContextCompat.getColor(getContext(), R.color.shadow_color);
        shadowPaint.setAntiAlias(true);
        shadowPaint.setColor(shadowColor);
        // 177 of 255, so the frames stay visible through the shading.
        shadowPaint.setAlpha(177);

        int lineColor = ContextCompat.getColor(getContext(), R.color.line_color);
        linePaint.setAntiAlias(true);
        linePaint.setColor(lineColor);
        linePaint.setAlpha(200);

    }


    /**
     * Called on ACTION_UP; ignores the index and value, and for each listener's activity clears
     * isReady and calls startPlayback.
     */
    public final void notifyRangeReleased(CustomRangeSeekBar rangeSeekBar, int selectedIndex, float normalizedValue) {

        if (listeners == null) { return; }

        for (RangeListener listener : listeners) {
            kapca.ThumbListener rangeListener = (kapca.ThumbListener) listener;
            rangeListener._activity.isReady = false;
            rangeListener._activity.startPlayback();
        }
    }

    /**
     * Tells every listener that thumb index now stands at the given percent value.
     */
    public final void notifyRangeChanged(CustomRangeSeekBar rangeSeekBar, int index, float value) {

        if (listeners == null) { return; }

        for (RangeListener listener : listeners) {
            // The value is truncated to a whole percent before it is delivered.
            listener.rangeChanging(rangeSeekBar, index, (int) value);
        }
    }

    /**
     * Stores a pixel position, converts it to a percent value corrected for the thumb width, then
     * updates each listener's activity with the new trim seconds, seek bar range, player position
     * and label.
     */
    public final void setThumbPosition(int index, float pos) {

        // Update thumb positions
        thumbs.get(index).setPos(pos);

        if (index < thumbs.size() && !thumbs.isEmpty()){
            Thumb thumb = thumbs.get(index);

            // Calculate the thumb value
            float temp = 100 * thumb.getPos() / maxX;

            // With maxX 400 and thumbWidth 40, the left thumb at 200 gives temp 50, f 20 and value
            // 55; the right thumb at 200 gives f 20 and value 45; the left thumb at 0 gives 0 and
            // the right one at 400 gives 100.
            float value = 0;
            if (index == 0){
                float f = thumbWidth * temp / 100;
                value = temp + 100*f/maxX;
            }else {
                float f = thumbWidth * (100-temp) / 100;
                value = temp - 100*f/maxX;
            }
            thumb.setValue(value);

            // Notify listeners
            if (listeners != null) {
                for (RangeListener listener : listeners) {
                    kapca.ThumbListener rangeListener = (kapca.ThumbListener) listener;
                    switch (index)
                    {
                        case 0:
                            // Seconds are truncated: totalSeconds 90 and value 55 give 49.
                            rangeListener._activity.trimStartSeconds = (int) (rangeListener._activity.totalSeconds * value / 100);
                            rangeListener._activity.mediaPlayer.seekTo(rangeListener._activity.trimStartSeconds * 1000);
                            break;
                        case 1:
                            rangeListener._activity.trimEndSeconds2 = (int) (rangeListener._activity.totalSeconds * value / 100);
                            break;
                    }
                    // trimEndSeconds is the length of the range, from the stored end and start;
                    // the seek bar runs over that length in milliseconds and restarts at zero.
                    rangeListener._activity.trimEndSeconds = rangeListener._activity.trimEndSeconds2 - rangeListener._activity.trimStartSeconds;
                    rangeListener._activity.seekBarVideo.setMax(rangeListener._activity.trimEndSeconds * 1000);
                    rangeListener._activity.seekBarVideo.setProgress(0);

                    rangeListener._activity.mediaPlayer.seekTo(rangeListener._activity.trimStartSeconds * 1000);

                    // Padding below 10 leaves the parsed number unchanged, so the seconds are just
                    // split by 60: 75 becomes 01:15.
                    String x = "";
                    x += rangeListener._activity.trimStartSeconds + "";
                    if (rangeListener._activity.trimStartSeconds < 10)
                    {
                        x = "0" + rangeListener._activity.trimStartSeconds + "";
                    }
                    int min1 = Integer.parseInt(x) / 60;
                    int sec1 = Integer.parseInt(x) % 60;

                    String y = "";
                    y += rangeListener._activity.trimEndSeconds2 + "";
                    if (rangeListener._activity.trimEndSeconds2 < 10)
                    {
                        y = "0" + rangeListener._activity.trimEndSeconds2 + "";
                    }
                    int min2 = Integer.parseInt(y) / 60;
                    int sec2 = Integer.parseInt(y) % 60;

                    // Locale.US keeps the digits ASCII in the mm:ss - mm:ss label.
                    rangeListener._activity.txtCcKapatSeconds.setText(String.format(Locale.US, "%02d:%02d - %02d:%02d", min1, sec1, min2, sec2));
                }
            }
        }
        invalidate();

    }

    /**
     * Maps a percent value back to pixels without notifying listeners: with maxX 400 and
     * thumbWidth 40, value 50 gives 180 for the left thumb and 220 for the right.
     */
    public void setThumbValue(int index, float value) {

        thumbs.get(index).setValue(value);

        if (index < thumbs.size() && !thumbs.isEmpty()){
            Thumb thumb = thumbs.get(index);
            float i = (maxX * value / 100);

            if (index == 0){
                i -= thumbWidth * value / 100;
            }else {
                i += thumbWidth * (100-value) / 100;
            }

            thumb.setPos(i);
        }
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Draw shadows to unselected contents
        if (!thumbs.isEmpty()) {
            for (Thumb thumb : thumbs) {
                Rect shadowRect = null;
                // The left thumb shades from 0 to its centre once it is past minX; the right thumb
                // shades from its centre to viewWidth while it is below maxX.
                switch (thumb.getIndex())
                {
                    case 0:
                        if (thumb.getPos() > minX)
                        {
                            // The band is frameHeight tall and centred on the thumb: thumbHeight
                            // 60 and frameHeight 40 give top 10 and bottom 50.
                            shadowRect = new Rect(
                                    0,
                                    (int) (thumbHeight - frameHeight) / 2,
                                    (int) (thumb.getPos() + thumbWidth / 2),
                                    frameHeight + (int) (thumbHeight - frameHeight) / 2);
                        }
                        break;
                    default:
                        if (thumb.getPos() < maxX)
                        {
                            shadowRect = new Rect(
                                    (int) (thumb.getPos() + thumbWidth / 2),
                                    (int) (thumbHeight - frameHeight) / 2,
                                    viewWidth,
                                    frameHeight + (int) (thumbHeight - frameHeight) / 2);
                        }
                        break;
                }
                if (shadowRect != null) { canvas.drawRect(shadowRect, shadowPaint); }
            }
        }

        // Draw the thumbs
        if (!thumbs.isEmpty()) {
            for (Thumb thumb : thumbs) {
                // Padding shifts the right thumb left and the left thumb right.
                if (thumb.getIndex() != 0) {
                    canvas.drawBitmap(thumb.getBitmap(), thumb.getPos() - getPaddingRight(), getPaddingTop(), null);
                }else {
                    canvas.drawBitmap(thumb.getBitmap(), thumb.getPos() + getPaddingLeft(), getPaddingTop(), null);
                }
            }
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int widthPadding = getPaddingLeft() + getPaddingRight();
        int width = resolveSizeAndState(getSuggestedMinimumWidth() + widthPadding, widthMeasureSpec, 1);
        int heightPadding = getPaddingBottom() + getPaddingTop();
        int height = resolveSizeAndState((int) thumbHeight + heightPadding, heightMeasureSpec, 1);
        setMeasuredDimension(width, height);

        this.viewWidth = width;

        this.minX = 0f;
        // Largest left edge that keeps a thumb fully inside the view.
        this.maxX = viewWidth - thumbWidth;

        // On the first measure the left thumb gets value 0 at pos 0 and the right one gets
        // maxValue at maxX; later measures update maxX but do not move the thumbs.
        if (needsInit) {

            for (int i = 0; i < thumbs.size(); i++) {
                thumbs.get(i).setValue(maxValue * i);
                thumbs.get(i).setPos(maxX * i);
            }

            float value = thumbs.get(selectedIndex).getValue();

            if (listeners != null) {
                for (RangeListener rangeListener : listeners) {
                    // listeners take no action on the initial placement
                }
            }

            needsInit = false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Hit test against each thumb's horizontal span; where both spans contain x, the
                // later thumb in the list wins.
                selectedIndex = -1;

                if (!thumbs.isEmpty()) {
                    for (int i = 0; i < thumbs.size(); i++) {
                        float right = thumbs.get(i).getPos() + thumbWidth;
                        if (x >= thumbs.get(i).getPos() && x <= right) {
                            selectedIndex = thumbs.get(i).getIndex();
                        }
                    }
                }
                // Returning false on DOWN means the rest of this gesture is not delivered to this
                // view.
                if (selectedIndex == -1) return false;
                Thumb selectedThumb = thumbs.get(selectedIndex);
                selectedThumb.setTouchX(x);

                if (listeners != null) {

                    for (RangeListener rangeListener : listeners) {
                        // On grab, each activity with a player stops progress updates, resets its
                        // seek bar, marks itself ready, seeks to the trim start and pauses.
                        if (((kapca.ThumbListener) rangeListener)._activity.mediaPlayer != null) {
                            ((kapca.ThumbListener) rangeListener)._activity.handler.removeCallbacks(((kapca.ThumbListener) rangeListener)._activity.progressUpdater);
                            ((kapca.ThumbListener) rangeListener)._activity.seekBarVideo.setProgress(0);
                            ((kapca.ThumbListener) rangeListener)._activity.isReady = true;
                            ((kapca.ThumbListener) rangeListener)._activity.mediaPlayer.seekTo(((kapca.ThumbListener) rangeListener)._activity.trimStartSeconds * 1000);
                            ((kapca.ThumbListener) rangeListener)._activity.pausePlayback();
                        }
                    }
                }
                return true;
            case MotionEvent.ACTION_MOVE:

                // We have the selected thumb and now check if the new pos for the thumb is valid
                selectedThumb = thumbs.get(selectedIndex);
                // Despite its name, this is simply the other thumb, on whichever side it sits.
                Thumb leftThumb = thumbs.get(selectedIndex == 0 ? 1 : 0);
                // touchX is updated only on free moves, so a clamped move keeps measuring from the
                // earlier touch point.
                float diff = x - selectedThumb.getTouchX();
                float tempX = selectedThumb.getPos() + diff;

                if (selectedIndex == 0) {
                    // Left thumb: touching the right thumb snaps it just left of it, going past
                    // minX pins it at minX, and otherwise it follows the finger; when the gap to
                    // the right thumb exceeds minDistance, that thumb is pulled to exactly
                    // minDistance away and its listeners are updated.
                    if (tempX + selectedThumb.getWidth() >= leftThumb.getPos()) {
                        selectedThumb.setPos(leftThumb.getPos() - selectedThumb.getWidth());
                    } else if (tempX <= minX) {
                        selectedThumb.setPos(minX);
                        if (leftThumb.getPos() - (minX + diff) > minDistance) {
                            // With minDistance 0 and diff -5, the right thumb is moved to minX -
                            // 5.
                            float pos3 = minX + diff + minDistance;
                            leftThumb.setPos(pos3);
                            setThumbPosition(1, pos3);
                        }
                    } else {
                        if (leftThumb.getPos() - (selectedThumb.getPos() + diff) > minDistance) {
                            float pos4 = selectedThumb.getPos() + diff + minDistance;
                            leftThumb.setPos(pos4);
                            setThumbPosition(1, pos4);
                        }
                        tempX = selectedThumb.getPos() + diff;
                        selectedThumb.setPos(tempX);
                        selectedThumb.setTouchX(x);
                    }
                } else {
                    // Right thumb mirrors the left: it snaps beside the left thumb on contact,
                    // pins at maxX, and otherwise pulls the left thumb to minDistance behind it.
                    if (tempX <= leftThumb.getPos() + leftThumb.getWidth()) {
                        selectedThumb.setPos(leftThumb.getPos() + selectedThumb.getWidth());
                    } else if (tempX >= maxX) {
                        selectedThumb.setPos(maxX);
                        if ((maxX + diff) - leftThumb.getPos() > minDistance) {
                            float pos5 = (maxX + diff) - minDistance;
                            leftThumb.setPos(pos5);
                            setThumbPosition(0, pos5);
                        }
                    } else {
                        if ((selectedThumb.getPos() + diff) - leftThumb.getPos() > minDistance) {
                            float pos2 = (selectedThumb.getPos() + diff) - minDistance;
                            leftThumb.setPos(pos2);
                            setThumbPosition(0, pos2);
                        }
                        tempX = selectedThumb.getPos() + diff;
                        selectedThumb.setPos(tempX);
                        selectedThumb.setTouchX(x);
                    }
                }

                // Runs after any update to the other thumb, so the range length and label computed
                // here use both new ends.
                setThumbPosition(selectedIndex, selectedThumb.getPos());
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:

                if (selectedIndex == -1) return false;
                selectedThumb = thumbs.get(selectedIndex);
                // Releasing a thumb restarts playback in each listener's activity.
                notifyRangeReleased(this, selectedIndex, selectedThumb.getValue());
                return true;
        }
        return false;
    }

    public List<Thumb> getThumbs() {
        // Returns the live list, so changes to it move the drawn thumbs.
        return this.thumbs;
    }

}
