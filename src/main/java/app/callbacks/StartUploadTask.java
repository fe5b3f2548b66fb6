/*
 * Runnable that starts the upload screen with extras "path" and "Command" set to "CVU" and then
 * finishes task.activity, so that activity leaves the back stack after the new screen opens.
 */
package app.callbacks;

import android.content.Intent;

import com.evnora.mojily.activities.MadeVideoUploadActivity;
import com.evnora.mojily.activities.kapca;

/**
 * Opens MadeVideoUploadActivity with the given video path and finishes the current activity.
 */
public class StartUploadTask implements Runnable {

    public final kapca.UploadStarter task;
    public final String path;

    public StartUploadTask(kapca.UploadStarter task, String path) {
        this.task = task;
        this.path = path;
    }

    @Override
    public void run() {
        Intent i = new Intent(task.activity, MadeVideoUploadActivity.class);
        i.putExtra("path", path);
        i.putExtra("Command", "CVU");
        task.activity.startActivity(i);
        task.activity.finish();
    }
}
