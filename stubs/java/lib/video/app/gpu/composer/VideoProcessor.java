// Stand-in for the GL video renderer library, which is not rebuilt and which no served package
// provides: the settings of one filtered re-encode of srcPath to destPath. The caller runs a
// VideoProcessTask on executor. The stand-in writes the source video to the destination unchanged:
// fillMode, filter, mute and the flips are only kept.
package lib.video.app.gpu.composer;

import java.util.concurrent.ExecutorService;

import app.filter.overlay.WatermarkOptions;

public class VideoProcessor {
    public final String srcPath;
    public final String destPath;
    public AspectMode fillMode;
    public WatermarkOptions filter;
    public boolean mute;
    public boolean flipHorizontal;
    public boolean flipVertical;
    public Listener listener;
    public ExecutorService executor;

    public VideoProcessor(String srcPath, String destPath) {
        this.srcPath = srcPath;
        this.destPath = destPath;
    }

    /**
     * Called on the main thread when the output is written (with its path) or when it fails.
     */
    public interface Listener {
        void onCompleted(String outputPath);

        void onFailed(Exception exception);
    }
}
