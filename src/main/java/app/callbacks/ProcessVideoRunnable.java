/*
 * Wraps a call to VideoMaker2Activity.transcodeVideo so it can be handed to a thread or handler.
 * run does nothing else and passes the source uri, output uri and file exactly as given to the
 * constructor.
 */
package app.callbacks;

import android.net.Uri;

import com.evnora.mojily.activities.VideoMaker2Activity;

import java.io.File;

public class ProcessVideoRunnable implements Runnable {
    public final VideoMaker2Activity activity;
    public final Uri videoUri;
    public final Uri outputUri;
    public final File file;

    public ProcessVideoRunnable(VideoMaker2Activity videoMaker2Activity, Uri videoUri, Uri outputUri, File file) {
        this.activity = videoMaker2Activity;
        this.videoUri = videoUri;
        this.outputUri = outputUri;
        this.file = file;
    }

    @Override
    public void run() {
        this.activity.transcodeVideo(this.videoUri, this.outputUri, this.file);
    }
}
