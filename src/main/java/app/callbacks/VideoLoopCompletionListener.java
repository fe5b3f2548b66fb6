/*
 * Completion listener installed by VideoPreparedListener; when a kapca clip ends it stops progress
 * updates, resets the seek bar to zero, seeks back to the trim start and pauses.
 */
package app.callbacks;

import android.media.MediaPlayer;

import com.evnora.mojily.activities.kapca;

/**
 * VideoLoopCompletionListener — MediaPlayer.OnCompletionListener for kapca video playback.
 */
public class VideoLoopCompletionListener implements MediaPlayer.OnCompletionListener {

    public final VideoPreparedListener preparedListener;

    public VideoLoopCompletionListener(VideoPreparedListener preparedListener) {
        this.preparedListener = preparedListener;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        kapca act = preparedListener.activity;
        act.handler.removeCallbacks(act.progressUpdater);
        act.seekBarVideo.setProgress(0);
        // trimStartSeconds is in seconds and seekTo takes milliseconds, so a start of 3 seeks to
        // 3000 ms.
        act.mediaPlayer.seekTo(act.trimStartSeconds * 1000);
        act.pausePlayback();
    }
}
