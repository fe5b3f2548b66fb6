/*
 * Dialog click handler that finishes VideoMakerActivity whatever button index it receives. It does
 * not touch the dialog interface passed in, so closing the dialog is left to the dialog.
 */
package app.callbacks;

import android.content.DialogInterface;

import com.evnora.mojily.activities.VideoMakerActivity;

public class FinishVideoMakerClickListener implements DialogInterface.OnClickListener {
    public final VideoMakerActivity activity;

    public FinishVideoMakerClickListener(VideoMakerActivity videoMakerActivity) {
        this.activity = videoMakerActivity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        this.activity.finish();
    }
}
