/*
 * Dialog click handler that finishes VideoMaker2Activity whatever button index it receives. It
 * does not touch the dialog interface passed in, so closing the dialog is left to the dialog.
 */
package app.callbacks;

import android.content.DialogInterface;

import com.evnora.mojily.activities.VideoMaker2Activity;

public class FinishActivityClickListener implements DialogInterface.OnClickListener {
    public final VideoMaker2Activity activity;

    public FinishActivityClickListener(VideoMaker2Activity videoMaker2Activity) {
        this.activity = videoMaker2Activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        this.activity.finish();
    }
}
