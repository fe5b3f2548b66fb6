package app.progress;

import android.os.Handler;
import android.os.SystemClock;

/**
 * All state is static, so every instance shares a single countdown; each constructor call
 * overwrites it.
 */
public abstract class CountdownTimer {
    /**
     * Elapsed-realtime millis at which the countdown stops.
     */
    public static long stopTime;
    /**
     * The value is stored here and never read inside this class.
     */
    public static boolean countUp;

    /**
     * The interval in millis between progress updates
     */
    public static long tickInterval;

    public static long totalDuration;
    public static long lastDuration;

    /**
     * Millis left while the timer is paused; 0 while it runs
     */
    public static long remainingMillis;

    /**
     * @param totalDuration The number of millis until the countdown is done and {@link #onFinish()}
     *                      is called.
     * @param tickInterval  The interval in millis between progress updates
     * @param directionUp   stored as {@link #countUp}
     */
    public CountdownTimer(long totalDuration, long tickInterval, boolean directionUp) {
        CountdownTimer.totalDuration = totalDuration;
        CountdownTimer.lastDuration = totalDuration;
        CountdownTimer.tickInterval = tickInterval;
        CountdownTimer.countUp = directionUp;
    }


    /**
     * Paused means remainingMillis > 0, so a pause with 0 ms left reads as running.
     */
    public static boolean isPaused() {
        return remainingMillis > 0;
    }

    public static boolean isRunning() {
        return !isPaused();
    }

    public Handler handler = new TimerHandler(this);


    /**
     * Returns the stored remainder while paused. Otherwise it returns the time until stopTime,
     * clamped so it is never negative.
     */
    public static long getRemaining() {
        long millisLeft;

        if (isPaused()) {
            millisLeft = remainingMillis;
        } else {
            millisLeft = stopTime - SystemClock.elapsedRealtime();

            if (millisLeft < 0) {
                millisLeft = 0;
            }
        }

        return millisLeft;
    }

    /**
     * Cancel the countdown.
     */
    public final void cancel() {
        // Only drops pending tick messages; stopTime and remainingMillis stay as they are.
        handler.removeMessages(1);
    }

    /**
     * This does nothing unless the timer is paused.
     */
    public void resume() {
        if (isPaused()) {
            // The new stopTime is taken from the remainder, so remainingMillis can only be cleared
            // after it is read.
            totalDuration = remainingMillis;
            stopTime = SystemClock.elapsedRealtime() + totalDuration;
            handler.sendMessage(handler.obtainMessage(1));
            remainingMillis = 0;
        }
    }

    /**
     * Callback fired when the time is up.
     */
    public abstract void onFinish();

}
