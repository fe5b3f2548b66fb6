/*
 * Hands a selected value to VideoMaker2Activity.onClipSelected and always returns null, so whoever
 * calls this TextTransformer gets no transformed text back.
 */
package app.callbacks;

import app.core.TextTransformer;

import com.evnora.mojily.activities.VideoMaker2Activity;

public final class VideoMaker2TextCallback implements TextTransformer {
    public final VideoMaker2Activity activity;

    public VideoMaker2TextCallback(VideoMaker2Activity activity) {
        this.activity = activity;
    }

    @Override
    public final String onValueSelected(String str) {
        this.activity.onClipSelected(str);
        return null;
    }
}
