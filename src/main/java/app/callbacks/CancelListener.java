/*
 * Cancel callback for VideoMaker2Activity dialogs whose body is empty. Cancelling leaves the
 * activity's state untouched, and the stored activity reference is never read.
 */
package app.callbacks;

import android.content.DialogInterface;

import com.evnora.mojily.activities.VideoMaker2Activity;

public class CancelListener implements DialogInterface.OnCancelListener {
    public final VideoMaker2Activity activity;

    public CancelListener(VideoMaker2Activity videoMaker2Activity) {
        this.activity = videoMaker2Activity;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
    }
}
