/*
 * Dialog click handler whose effect depends on MainActivity's exitButtonText. The text Exit, in
 * any letter case, finishes the activity; any other text only cancels the dialog.
 */
package app.callbacks;

import android.content.DialogInterface;

import com.evnora.mojily.activities.MainActivity;

public class ExitDialogClickListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;

    public ExitDialogClickListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        if (this.activity.exitButtonText.equalsIgnoreCase("Exit")) {
            this.activity.finish();
        } else {
            dialogInterface.cancel();
        }
    }
}
