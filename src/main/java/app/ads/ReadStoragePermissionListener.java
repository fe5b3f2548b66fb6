/*
 * Dialog button handler that asks the system for read access to external storage. The context must
 * be an Activity or the cast throws. The answer comes back to that Activity's
 * onRequestPermissionsResult with request code 1, which differs from the write request's code 2,
 * so the two can be told apart.
 */
package app.ads;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;

import androidx.core.app.ActivityCompat;

public final class ReadStoragePermissionListener implements DialogInterface.OnClickListener {

    public final Context context;

    public ReadStoragePermissionListener(Context context) {
        this.context = context;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onClick(DialogInterface dialog, int which) {
        ActivityCompat.requestPermissions((Activity) context,
                new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                1);
    }
}
