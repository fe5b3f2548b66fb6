package app.callbacks;

import android.content.DialogInterface;

import com.evnora.mojily.activities.VideoMakerActivity;

import app.core.MediaPaths;

/**
 * Calls MediaPaths.undoLastClip, which takes no arguments and so does not use this activity.
 */
public class ClearCacheVideoMakerListener implements DialogInterface.OnClickListener {
    public final VideoMakerActivity activity;

    public ClearCacheVideoMakerListener(VideoMakerActivity videoMakerActivity) {
        this.activity = videoMakerActivity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        MediaPaths.undoLastClip();
    }
}
