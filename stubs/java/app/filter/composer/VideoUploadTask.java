// Stand-in for the GL video renderer library, which is not rebuilt and which no served package
// provides: its composer as the app uses it to watermark a video. start() writes srcPath to
// destPath unchanged on a background thread (the options filter is only kept) and calls the
// listener on the main thread: onProgress with the share copied so far (0 to 1), then
// onCompleted(), or onFailed with the IOException.
package app.filter.composer;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import app.filter.overlay.WatermarkOptions;

public class VideoUploadTask {
    private final String srcPath;
    private final String destPath;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    public WatermarkOptions options;
    public UploadListener listener;

    public VideoUploadTask(String srcPath, String destPath) {
        this.srcPath = srcPath;
        this.destPath = destPath;
    }

    public void start() {
        final UploadListener listener = this.listener;
        new Thread(new Runnable() {
            @Override
            public void run() {
                copy(listener);
            }
        }, "VideoUploadTask").start();
    }

    private void copy(final UploadListener listener) {
        long total = new File(srcPath).length();
        long done = 0;
        try (InputStream in = new FileInputStream(srcPath);
             OutputStream out = new FileOutputStream(destPath)) {
            byte[] buffer = new byte[256 * 1024];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
                done += n;
                final double progress = (double) done / total;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onProgress(progress);
                    }
                });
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
                listener.onCompleted();
            }
        });
    }

    /**
     * Called on the main thread.
     */
    public interface UploadListener {
        void onProgress(double progress);

        void onCompleted();

        void onFailed(Exception exception);
    }
}
