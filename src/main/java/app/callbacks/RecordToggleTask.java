package app.callbacks;

import com.evnora.mojily.activities.ssa;

/**
 * RecordToggleTask — Runnable that applies the switch state to the player,
 * starts playback and restarts progress updates.
 */
public class RecordToggleTask implements Runnable {

    public final ssa activity;

    public RecordToggleTask(ssa activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // An unchecked switch mutes and a checked one unmutes; playback starts in both
        // cases.
        if (!activity.muteSwitch.isChecked()) {
            activity.videoPlayer.mute();
        } else {
            activity.videoPlayer.unmute();
        }
        activity.videoPlayer.start();
        // Clearing first keeps progressUpdater from being queued twice if startProgressUpdates
        // posts it.
        activity.handler.removeCallbacks(activity.progressUpdater);
        activity.startProgressUpdates();
    }
}
