package app.callbacks;

import app.core.TextTransformer;

import com.evnora.mojily.activities.VideoMakerActivity;

/**
 * Ignores the value, always returns null and leaves the activity untouched.
 */
public final class VideoMakerTextCallback implements TextTransformer {
    public final VideoMakerActivity activity;

    public VideoMakerTextCallback(VideoMakerActivity videoMakerActivity) {
        this.activity = videoMakerActivity;
    }

    @Override
    public final String onValueSelected(String str) {
        return null;
    }
}
