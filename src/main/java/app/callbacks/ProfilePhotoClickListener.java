package app.callbacks;

import android.app.Activity;
import android.content.Intent;

import androidx.core.app.ActivityCompat;

import com.evnora.mojily.activities.ProfileEditActivity;
import com.evnora.mojily.helper.GlobalClass;

/**
 * ProfilePhotoClickListener — OnClickListener for camera photo selection in ProfileEditActivity.
 * Requests the permissions first if they are not granted.
 */
public class ProfilePhotoClickListener implements android.view.View.OnClickListener {
    public final ProfileEditActivity activity;

    public ProfilePhotoClickListener(ProfileEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(android.view.View v) {
        // When the check on PERMISSIONS fails, the camera is not started on this click;
        // PERMISSIONS and request code 0 go to ActivityCompat.requestPermissions instead.
        if (!GlobalClass.hasPermissions(activity.context, ProfileEditActivity.PERMISSIONS)) {
            ActivityCompat.requestPermissions(
                    (Activity) activity.context,
                    ProfileEditActivity.PERMISSIONS,
                    0);
        } else {
            Intent cameraIntent = new Intent("android.media.action.IMAGE_CAPTURE");
            // resolveActivity gives null when no app handles image capture; then nothing starts
            // and the photo dialog stays shown. Results return under request code 20.
            if (cameraIntent.resolveActivity(activity.getPackageManager()) != null) {
                activity.startActivityForResult(cameraIntent, 20);
                activity.photoDialog.hide();
            }
        }
    }
}
