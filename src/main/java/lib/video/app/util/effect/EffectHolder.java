/*
 * Lazily created singleton. The effect field is public and written directly, with no setter and no
 * notification.
 */
package lib.video.app.util.effect;

import app.filter.overlay.VideoFilter;

/**
 * Holds the effect chosen in the editor, so the preview and the encode read the same one. It
 * starts as NONE, and kapca resets it to NONE when it closes.
 */
public class EffectHolder {
    private static EffectHolder instance;
    public VideoFilter effect = VideoFilter.NONE;

    public static EffectHolder getInstance() {
        // The first call creates the instance, and every later call returns that same one.
        if (instance == null) {
            instance = new EffectHolder();
        }
        return instance;
    }
}
