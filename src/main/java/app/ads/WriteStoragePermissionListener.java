/*
 * Dialog button handler that asks the system for write access to external storage. The context
 * must be an Activity or the cast throws. The answer arrives in that Activity's
 * onRequestPermissionsResult with request code 2, which keeps it apart from the read request's
 * code 1.
 */
package app.ads;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;

import androidx.core.app.ActivityCompat;

public final class WriteStoragePermissionListener implements DialogInterface.OnClickListener {

    public final Context context;

    public WriteStoragePermissionListener(Context context) {
        this.context = context;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onClick(DialogInterface dialog, int which) {
        ActivityCompat.requestPermissions((Activity) context,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                2);
    }
}
