/*
 * Click handler for VideoMaker2Activity dialogs whose body is empty. Neither the button index nor
 * the stored activity is read.
 */
package app.callbacks;

import android.content.DialogInterface;

import com.evnora.mojily.activities.VideoMaker2Activity;

public class DismissClickListener implements DialogInterface.OnClickListener {
    public final VideoMaker2Activity activity;

    public DismissClickListener(VideoMaker2Activity videoMaker2Activity) {
        this.activity = videoMaker2Activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
    }
}
