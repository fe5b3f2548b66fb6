/*
 * Prepared listener for kapca's player. It sizes mSurfaceView to fit the video inside mRlVideo
 * while keeping its aspect ratio, stores the video's pixel size in lastWidth and lastHeight, and
 * then installs VideoLoopCompletionListener on the activity's mediaPlayer.
 */
package app.callbacks;

import android.media.MediaPlayer;
import android.view.ViewGroup;

import com.evnora.mojily.activities.kapca;

/**
 * VideoPreparedListener — MediaPlayer.OnPreparedListener for kapca video playback.
 */
public class VideoPreparedListener implements MediaPlayer.OnPreparedListener {
    public final kapca activity;

    public VideoPreparedListener(kapca activity) {
        this.activity = activity;
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        ViewGroup.LayoutParams lp = activity.mSurfaceView.getLayoutParams();
        int videoWidth = mediaPlayer.getVideoWidth();
        int videoHeight = mediaPlayer.getVideoHeight();
        // Float division means a height of 0 yields Infinity or NaN here rather than an exception.
        float videoProportion = (float) videoWidth / (float) videoHeight;
        int screenWidth = activity.mRlVideo.getWidth();
        int screenHeight = activity.mRlVideo.getHeight();
        float screenProportion = (float) screenWidth / (float) screenHeight;
        // A video wider than the container fills its width: a 1920x1080 video (1.78) in a
        // 1080x1920 box (0.56) gets 1080x607 after truncation; otherwise the height is filled and
        // the width is scaled.
        if (videoProportion > screenProportion) {
            lp.width = screenWidth;
            lp.height = (int) ((float) screenWidth / videoProportion);
        } else {
            lp.width = (int) (videoProportion * (float) screenHeight);
            lp.height = screenHeight;
        }

        activity.mSurfaceView.setLayoutParams(lp);
        activity.lastWidth = videoWidth;
        activity.lastHeight = videoHeight;

        // On completion, reset the progress and seek back to the clip start
        activity.mediaPlayer.setOnCompletionListener(new VideoLoopCompletionListener(this));
    }
}
