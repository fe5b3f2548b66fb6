package app.callbacks;

import com.evnora.mojily.activities.VideoTranscodeActivity;

/**
 * RecordToggleTask — Runnable that applies the switch state to the player,
 * starts playback and restarts progress updates.
 */
public class RecordToggleTask implements Runnable {

    public final VideoTranscodeActivity activity;

    public RecordToggleTask(VideoTranscodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // An unchecked switch calls a() and a checked one calls b(); playback starts in both
        // cases.
        if (!activity.muteSwitch.isChecked()) {
            activity.videoPlayer.a();
        } else {
            activity.videoPlayer.b();
        }
        activity.videoPlayer.start();
        // Clearing first keeps progressUpdater from being queued twice if startProgressUpdates
        // posts it.
        activity.handler.removeCallbacks(activity.progressUpdater);
        activity.startProgressUpdates();
    }
}
