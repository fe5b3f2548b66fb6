/*
 * Clears VideoMakerActivity's session by emptying the same four media directories and resetting
 * the static progress bar, clip list, recording flags and buttons. Unlike the VideoMaker2Activity
 * reset, it does not show an upload or capture button.
 */
package app.callbacks;

import android.content.DialogInterface;
import android.view.View;

import com.evnora.mojily.activities.VideoMakerActivity;
import com.evnora.mojily.helper.GlobalClass;

import app.core.MediaPaths;

import java.util.ArrayList;

public class ResetVideoMakerClickListener implements DialogInterface.OnClickListener {
    public final VideoMakerActivity activity;

    public ResetVideoMakerClickListener(VideoMakerActivity videoMakerActivity) {
        this.activity = videoMakerActivity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        VideoMakerActivity videoMakerActivity = this.activity;
        GlobalClass.deleteFilesInDirectory(MediaPaths.getRawVideoDir(videoMakerActivity));
        GlobalClass.deleteFilesInDirectory(MediaPaths.getFinalVideoDir(videoMakerActivity));
        GlobalClass.deleteFilesInDirectory(MediaPaths.getRawAudioDir(videoMakerActivity));
        GlobalClass.deleteFilesInDirectory(MediaPaths.getPbOneDir(videoMakerActivity));
        VideoMakerActivity.segmentedProgressBar.reset();
        // A fresh list is assigned, so clips recorded before this point no longer count.
        VideoMakerActivity.clipList = new ArrayList<>();
        // With both isRecording and resumeFromLast false, CameraTouchListener's next action 0
        // takes its toggleRecording branch.
        VideoMakerActivity.isRecording = false;
        VideoMakerActivity.resumeFromLast = false;
        VideoMakerActivity.deleteButton.setVisibility(View.INVISIBLE);
        VideoMakerActivity.completeButton.setVisibility(View.INVISIBLE);
    }
}
