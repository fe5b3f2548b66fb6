/*
 * Mutable record of one seek-bar thumb, with public fields plus a getter and a setter for each;
 * getPos and setPos read and write position. No setter checks its argument, so any range on value,
 * position or size is left to the caller.
 */
package com.evnora.mojily.trimmer;

import android.graphics.Bitmap;

/**
 * One thumb of CustomRangeSeekBar: its index, bitmap and size, its pixel position, its value in
 * percent of the video, and the x of the last touch that moved it.
 */
public class Thumb {
    public int index;
    public Bitmap bitmap;
    public int width;
    public int height;
    /**
     * Same spot as value, but in pixels along the bar rather than in percent of the video.
     */
    public float position;
    public float value;
    /**
     * Kept between touch events so a later move can be measured against the touch before it.
     */
    public float touchX;

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public float getPos() {
        return position;
    }

    public void setPos(float position) {
        this.position = position;
    }

    public float getValue() {
        return value;
    }

    public void setValue(float value) {
        this.value = value;
    }

    public float getTouchX() {
        return touchX;
    }

    public void setTouchX(float touchX) {
        this.touchX = touchX;
    }
}
