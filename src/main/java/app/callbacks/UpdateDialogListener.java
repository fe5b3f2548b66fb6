package app.callbacks;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.evnora.mojily.activities.MainActivity;

/**
 * UpdateDialogListener — DialogInterface.OnClickListener that opens a link and,
 * when the exit option is set, closes the dialog and the activity.
 */
public class UpdateDialogListener implements DialogInterface.OnClickListener {

    public final MainActivity activity;
    public final String downloadUrl;

    public UpdateDialogListener(MainActivity activity, String downloadUrl) {
        this.activity = activity;
        this.downloadUrl = downloadUrl;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The link opens whichever button was pressed; the dialog and activity close only when the
        // exit label equals "Exit", ignoring case.
        activity.startActivity(
                new Intent("android.intent.action.VIEW", Uri.parse(downloadUrl)));
        if (activity.exitButtonText.equalsIgnoreCase("Exit")) {
            dialog.cancel();
            activity.finish();
        }
    }
}
