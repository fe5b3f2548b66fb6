package app.callbacks;

import app.core.TextTransformer;

import com.evnora.mojily.activities.VideoMakerActivity;

/**
 * Hands the merged clip's path to the activity's getSavedPath and always returns null.
 */
public final class VideoMakerTextCallback implements TextTransformer {
    public final VideoMakerActivity activity;

    public VideoMakerTextCallback(VideoMakerActivity videoMakerActivity) {
        this.activity = videoMakerActivity;
    }

    @Override
    public final String onValueSelected(String str) {
        this.activity.getSavedPath(str);
        return null;
    }
}
