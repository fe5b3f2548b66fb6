/*
 * Runs when the user chooses the gallery option in ProfileEditActivity's photo dialog. It launches
 * the system image picker, and the chosen image comes back to that activity's onActivityResult.
 */
package app.callbacks;

import android.content.Intent;
import android.provider.MediaStore;

import com.evnora.mojily.activities.ProfileEditActivity;

/**
 * ChoosePhotoClickListener — OnClickListener for gallery photo selection in ProfileEditActivity,
 * the sibling of ProfilePhotoClickListener (camera).
 */
public class ChoosePhotoClickListener implements android.view.View.OnClickListener {
    public final ProfileEditActivity activity;

    public ChoosePhotoClickListener(ProfileEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(android.view.View v) {
        Intent pickIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        // The picked image returns under request code 21 (GALLERY_REQUEST in ProfileEditActivity).
        activity.startActivityForResult(pickIntent, 21);
        // The dialog is hidden only after the picker has been launched. A failure in
        // startActivityForResult therefore leaves the dialog on screen.
        activity.photoDialog.hide();
    }
}
