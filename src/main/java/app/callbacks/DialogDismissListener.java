/*
 * Closes the activity's dateDialog on click without touching dob or dobText, so the previously
 * chosen date stays as it was.
 */
package app.callbacks;

import com.evnora.mojily.activities.ProfileEditActivity;

/**
 * DialogDismissListener — OnClickListener that dismisses the date picker dialog.
 */
public class DialogDismissListener implements android.view.View.OnClickListener {
    public final ProfileEditActivity activity;

    public DialogDismissListener(ProfileEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(android.view.View dateClickByDialog) {
        activity.dateDialog.dismiss();
    }
}
