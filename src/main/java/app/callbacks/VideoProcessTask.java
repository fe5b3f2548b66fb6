/*
 * Runnable that passes task.activity and the file's path to kapca.startProcessing, catching any
 * exception and printing its stack trace so that no failure escapes run.
 */
package app.callbacks;

import com.evnora.mojily.activities.kapca;

import java.io.File;

/**
 * Task that processes a video file via kapca.startProcessing.
 */
public class VideoProcessTask implements Runnable {

    public final kapca.VideoProcessCallback task;
    public final File file;

    public VideoProcessTask(kapca.VideoProcessCallback task, File file) {
        this.task = task;
        this.file = file;
    }

    @Override
    public void run() {
        try {
            kapca.startProcessing(task.activity, file.getPath());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
