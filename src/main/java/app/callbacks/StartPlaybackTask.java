package app.callbacks;

import com.evnora.mojily.activities.VideoTranscodeActivity;

/**
 * StartPlaybackTask — Runnable that starts video playback.
 */
public class StartPlaybackTask implements Runnable {

    public final VideoTranscodeActivity activity;

    public StartPlaybackTask(VideoTranscodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Unlike RecordToggleTask, this always calls a(), after playback and progress updates have
        // started.
        activity.videoPlayer.start();
        activity.startProgressUpdates();
        activity.videoPlayer.a();
    }
}
