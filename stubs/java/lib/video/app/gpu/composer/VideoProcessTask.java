// Stand-in for the GL video renderer library, which is not rebuilt and which no served package
// provides: the encode of one VideoProcessor, run on its executor. It copies srcPath to destPath
// unchanged, then calls the listener on the main thread: onCompleted(destPath), or onFailed with
// the IOException. When the executor is shut down (the thread is interrupted) it stops and calls
// neither.
package lib.video.app.gpu.composer;

import android.os.Handler;
import android.os.Looper;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class VideoProcessTask implements Runnable {
    private final VideoProcessor processor;

    public VideoProcessTask(VideoProcessor processor) {
        this.processor = processor;
    }

    @Override
    public void run() {
        Handler mainHandler = new Handler(Looper.getMainLooper());
        final VideoProcessor.Listener listener = processor.listener;
        try (InputStream in = new FileInputStream(processor.srcPath);
             OutputStream out = new FileOutputStream(processor.destPath)) {
            byte[] buffer = new byte[256 * 1024];
            int n;
            while ((n = in.read(buffer)) != -1) {
                if (Thread.currentThread().isInterrupted()) {
                    return;
                }
                out.write(buffer, 0, n);
            }
        } catch (final IOException e) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onFailed(e);
                }
            });
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onCompleted(processor.destPath);
            }
        });
    }
}
