/*
 * Dialog click handler that calls the static MediaPaths.undoLastClip. Neither the button index nor
 * the stored VideoMaker2Activity reference is used, so every button wired to it behaves the same.
 */
package app.callbacks;

import android.content.DialogInterface;

import com.evnora.mojily.activities.VideoMaker2Activity;

import app.core.MediaPaths;

public class ClearCacheClickListener implements DialogInterface.OnClickListener {
    public final VideoMaker2Activity activity;

    public ClearCacheClickListener(VideoMaker2Activity videoMaker2Activity) {
        this.activity = videoMaker2Activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        MediaPaths.undoLastClip();
    }
}
