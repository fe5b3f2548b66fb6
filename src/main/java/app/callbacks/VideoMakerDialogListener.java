package app.callbacks;

import android.content.DialogInterface;

import com.evnora.mojily.activities.VideoMakerActivity;

/**
 * VideoMakerDialogListener — DialogInterface.OnClickListener for the video maker dialog.
 */
public class VideoMakerDialogListener implements DialogInterface.OnClickListener {

    public final VideoMakerActivity activity;

    public VideoMakerDialogListener(VideoMakerActivity activity) {
        this.activity = activity;
    }

    /**
     * Button listener for a VideoMakerActivity dialog; onClick ignores both the dialog and which,
     * so this button runs no code of its own.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // no-op
    }
}
