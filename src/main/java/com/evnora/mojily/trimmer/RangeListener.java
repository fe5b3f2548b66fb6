/*
 * Callback a CustomRangeSeekBar calls while a thumb moves, with the thumb's index and its new
 * value.
 */
package com.evnora.mojily.trimmer;

import com.evnora.mojily.view.CustomRangeSeekBar;

/**
 * Listener of CustomRangeSeekBar. Thumb 0 is the start and thumb 1 the end; value is in percent
 * of the video.
 */
public interface RangeListener {
    void rangeChanging(CustomRangeSeekBar rangeSeekBar, int thumbIndex, int value);
}
