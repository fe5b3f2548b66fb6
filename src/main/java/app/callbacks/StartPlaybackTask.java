package app.callbacks;

import com.evnora.mojily.activities.ssa;

/**
 * StartPlaybackTask — Runnable that starts video playback.
 */
public class StartPlaybackTask implements Runnable {

    public final ssa activity;

    public StartPlaybackTask(ssa activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Unlike RecordToggleTask, this always mutes, after playback and progress updates have
        // started.
        activity.videoPlayer.start();
        activity.startProgressUpdates();
        activity.videoPlayer.mute();
    }
}
