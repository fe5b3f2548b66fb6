/*
 * All progress state sits in static fields, so every instance and any other code see one bar; the
 * instance keeps only its paints, drawing options and timer. The bar's x is derived rather than
 * counted: elapsed millis over maxDuration, scaled to barWidth. setMaxDuration or reset must run
 * before resume or pauseProgress, because reset is what creates the timer.
 */
package com.evnora.mojily.progressbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.evnora.mojily.activities.VideoMaker2Activity;

import app.progress.CountdownTimer;
import app.progress.ProgressLayoutListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The recorders' progress bar. It fills from the left over maxDuration while a clip is recorded,
 * stops when recording pauses, and draws a divider at the end of every recorded segment. The
 * countdown behind it is a {@link ProgressTimer}, whose TimerHandler moves progressPosition on
 * each tick. Its running state is static, so it outlives the activity; both recorders reset it on
 * a new screen.
 */
public class SegmentedProgressBar extends View {
    /**
     * x of the end of each recorded segment, where the dividers are drawn.
     */
    public static List<Float> segmentMarks = new ArrayList<>();
    /**
     * Set by ProgressLayoutListener after the first layout.
     */
    public static int barWidth;
    /**
     * Millis the full bar stands for.
     */
    public static long maxDuration;
    /**
     * x the progress has reached; TimerHandler moves it while the countdown runs.
     */
    public static float progressPosition;
    /**
     * Number of recorded segments (the dividers in segmentMarks).
     */
    public static int segmentCount;
    /**
     * x at which the last segment ended, where the running one starts.
     */
    public static float lastProgress;
    /**
     * Millis recorded when the bar was last paused.
     */
    public static long elapsedMillis;
    /**
     * The speed a segment is recorded at, 1 being real time. Nothing changes it but
     * restoreProgress.
     */
    public static float progressRate = 1;

    public int[] gradientColors = new int[0];
    public Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Paint dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Off until setDividerEnabled(true), so no dividers are drawn by default.
     */
    public boolean dividerEnabled;
    public float dividerWidth;
    public float cornerRadius;
    public RectF progressRect = new RectF();
    /**
     * Null until the first reset; resume and pauseProgress call it directly.
     */
    public ProgressTimer timer;

    public SegmentedProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Gives the gradient its real width once the bar has been laid out.
        getViewTreeObserver().addOnGlobalLayoutListener(new ProgressLayoutListener(this));
    }

    /**
     * Sets the millis the full bar stands for and starts the bar over.
     */
    public void setMaxDuration(long duration) {
        maxDuration = duration;
        reset();
    }

    /**
     * Empties the bar and sets up a new countdown over maxDuration, paused with all of it left,
     * so that resume runs it from the beginning.
     */
    public void reset() {
        if (timer != null) {
            // The old countdown is stopped so that two timers never move progressPosition at once.
            timer.cancel();
        }
        timer = new ProgressTimer(this, maxDuration);
        // remainingMillis is static on CountdownTimer, so this value is what the next resume
        // counts down from.
        CountdownTimer.remainingMillis = maxDuration;
        segmentMarks.clear();
        segmentCount = 0;
        progressPosition = 0;
        lastProgress = 0;
        elapsedMillis = 0;
        progressRate = 1;
        invalidate();
    }

    /**
     * Runs the countdown on from where it was paused. It does nothing while it already runs.
     */
    public void resume() {
        timer.resume();
    }

    /**
     * Stops the countdown and ends the running segment at the position reached. A segment that
     * did not grow adds no divider, so pausing twice is the same as pausing once.
     */
    public void pauseProgress() {
        // The remaining time is captured before the countdown is stopped.
        CountdownTimer.remainingMillis = CountdownTimer.getRemaining();
        timer.cancel();
        // For example maxDuration 15000, 9000 left and barWidth 600 give elapsedMillis 6000 and
        // progressPosition 240.
        elapsedMillis = maxDuration - CountdownTimer.remainingMillis;
        // barWidth is cast to float first, so the division keeps fractions.
        progressPosition = (float) barWidth * elapsedMillis / maxDuration;
        if (progressPosition > lastProgress) {
            segmentMarks.add(progressPosition);
            segmentCount++;
            lastProgress = progressPosition;
        }
        invalidate();
    }

    /**
     * Puts the bar back to where it stood at the end of an earlier clip (MediaPaths.undoLastClip;
     * the countdown itself is restored by MediaPaths.restoreTimers). segments is the number of
     * clips kept: the dividers after them are dropped and the progress goes back to the last one
     * left. The clip carries the bar's values of that time as startTime = elapsedMillis and
     * speed = progressRate. volume, progress and muted belong to the clip and do not change the
     * bar.
     */
    public void restoreProgress(long startTime, int segments, float speed, float volume, int progress, Boolean muted) {
        // With marks at 120, 300 and 450 and segments 2, the marks become 120 and 300 and progress
        // returns to 300; segments 0 empties the bar, and a value at or above the mark count
        // removes none.
        while (segmentMarks.size() > segments) {
            segmentMarks.remove(segmentMarks.size() - 1);
        }
        segmentCount = segmentMarks.size();
        progressPosition = segmentCount > 0 ? segmentMarks.get(segmentCount - 1) : 0;
        lastProgress = progressPosition;
        // elapsedMillis and progressRate take the clip's values, while progressPosition comes from
        // the marks left, not from startTime.
        elapsedMillis = startTime;
        progressRate = speed;
        invalidate();
    }

    public void setDividerColor(int color) {
        dividerPaint.setColor(color);
    }

    public void setDividerEnabled(boolean enabled) {
        dividerEnabled = enabled;
    }

    public void setDividerWidth(float width) {
        // In pixels; each divider extends this far left of its mark.
        dividerWidth = width;
    }

    public void setCornerRadius(float radius) {
        // Used as both the x and y radius of the filled rectangle.
        cornerRadius = radius;
    }

    /**
     * The progress gradient's colours; ProgressLayoutListener makes the shader once the width is
     * known.
     */
    public void setShader(int[] colors) {
        gradientColors = colors;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Fills from x 0 to progressPosition over the full height; at 0 nothing shows.
        progressRect.set(0, 0, progressPosition, getHeight());
        canvas.drawRoundRect(progressRect, cornerRadius, cornerRadius, progressPaint);
        if (dividerEnabled) {
            // Each divider sits just inside the end of its segment.
            for (float mark : segmentMarks) {
                // For example a mark at 240 with dividerWidth 4 fills x 236 to 240.
                canvas.drawRect(mark - dividerWidth, 0, mark, getHeight(), dividerPaint);
            }
        }
    }

    /**
     * The bar's countdown. TimerHandler reads bar to redraw it on each tick.
     */
    public static class ProgressTimer extends CountdownTimer {
        public final SegmentedProgressBar bar;

        public ProgressTimer(SegmentedProgressBar bar, long duration) {
            // A tick every 10 ms moves the bar smoothly.
            super(duration, 10, true);
            this.bar = bar;
        }

        /**
         * Time is up: the bar is full. The next pauseProgress ends the segment there, and in
         * VideoMaker2Activity the next toggle of the recording finalises the clips.
         */
        @Override
        public void onFinish() {
            // Set to barWidth directly so the bar is exactly full, whatever the last tick
            // computed.
            progressPosition = barWidth;
            // A static flag on VideoMaker2Activity, set whichever screen owns this bar.
            VideoMaker2Activity.isProcessing = true;
            bar.invalidate();
        }
    }
}
