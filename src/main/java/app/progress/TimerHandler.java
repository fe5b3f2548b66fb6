package app.progress;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

import com.evnora.mojily.progressbar.SegmentedProgressBar;

/**
 * Each message with what 1 runs one tick and then schedules the next, until the countdown reaches
 * zero.
 */
public class TimerHandler extends Handler {
    public final CountdownTimer timer;

    public TimerHandler(CountdownTimer timer) {
        this.timer = timer;
    }

    @Override
    public void handleMessage(Message msg) {
        long millisecond;

        // Holds the timer's lock while it reads the remaining time and decides the next step.
        synchronized (timer) {
            millisecond = CountdownTimer.getRemaining();

            // Time is up, so pending ticks are dropped before onFinish runs.
            if (millisecond <= 0) {
                timer.cancel();
                timer.onFinish();
            } else if (millisecond < CountdownTimer.tickInterval) {
                // no tick, just delay until done
                sendMessageDelayed(obtainMessage(1), millisecond);
            } else {
                // The cast below throws unless the timer is a SegmentedProgressBar.ProgressTimer.
                long lastTickStart = SystemClock.elapsedRealtime();

                // move the bar to the share of the total duration that has elapsed
                SegmentedProgressBar bar = ((SegmentedProgressBar.ProgressTimer) timer).bar;
                long elapsed = SegmentedProgressBar.maxDuration - millisecond;
                // Casting to float before multiplying avoids integer truncation. With barWidth
                // 600, maxDuration 15000 and 5000 ms left, elapsed is 10000 and the position is
                // 400.
                SegmentedProgressBar.progressPosition = (float) SegmentedProgressBar.barWidth * elapsed / SegmentedProgressBar.maxDuration;
                bar.invalidate();

                // take into account the time the bar update took
                long delay = lastTickStart + CountdownTimer.tickInterval - SystemClock.elapsedRealtime();

                // special case: the update took more than the tick interval.
                // Skip to next tick
                while (delay < 0) {
                    // With a 100 ms tick and a 250 ms update, delay goes -150, -50, 50, so missed
                    // ticks are skipped.
                    delay += CountdownTimer.tickInterval;
                }

                sendMessageDelayed(obtainMessage(1), delay);
            }
        }
    }
}
