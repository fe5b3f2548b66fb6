/*
 * A CameraView that records nothing itself: takeVideoSnapshot only remembers the target file, and
 * stopVideo copies SEED into that file and hands a VideoResult.Stub holding it to onVideoTaken
 * through the view's own callback dispatcher. The constructor copies the listeners of another view
 * so they hear these events, and opened fires onCameraOpened on any view.
 */
package com.otaliastudios.cameraview;

import android.content.Context;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * Plays the camera device for the recorder: a video snapshot records until it is stopped, then
 * seed.mp4 stands for the recorded clip in its file and the listeners the app registered on the
 * real view hear of it through CameraView's own callbacks, as from the camera engine.
 */
public class CameraStandIn extends CameraView {
    /**
     * Resolved once against the process working directory, so the relative path depends on where
     * the run starts.
     */
    public static final File SEED = new File("stubs/server/media/seed.mp4").getAbsoluteFile();
    public File file;
    public int limitMillis;

    public CameraStandIn(Context context, CameraView real) {
        super(context);
        // Listeners added to real after this constructor runs are not copied.
        for (CameraListener listener : real.mListeners) addCameraListener(listener);
    }

    public static void opened(CameraView view, CameraOptions options) {
        view.mCameraCallbacks.dispatchOnCameraOpened(options);
    }

    /** The camera has recorded a clip into file. */
    public static void record(File file) {
        try {
            // REPLACE_EXISTING lets a second recording into the same path overwrite the first
            // copy.
            Files.copy(SEED.toPath(), file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public void takeVideoSnapshot(File file, int durationMillis) {
        this.file = file;
        limitMillis = durationMillis;
    }

    @Override
    public boolean isTakingVideo() {
        return file != null;
    }

    @Override
    public void stopVideo() {
        record(file);
        VideoResult.Stub stub = new VideoResult.Stub();
        stub.file = file;
        // Cleared before the dispatch, so a listener calling isTakingVideo from onVideoTaken
        // already sees false.
        file = null;
        mCameraCallbacks.dispatchOnVideoTaken(stub);
    }
}
