/*
 * Wipes VideoMaker2Activity's recording session. It deletes the files in the raw video, final
 * video, raw audio and getPbOneDir directories, then returns the static progress bar, clip list,
 * processing flag and buttons to their starting state.
 */
package app.callbacks;

import android.content.DialogInterface;
import android.view.View;

import com.evnora.mojily.activities.VideoMaker2Activity;
import com.evnora.mojily.helper.GlobalClass;

import app.core.MediaPaths;

import java.util.ArrayList;

public class ResetVideoClickListener implements DialogInterface.OnClickListener {
    public final VideoMaker2Activity activity;

    public ResetVideoClickListener(VideoMaker2Activity videoMaker2Activity) {
        this.activity = videoMaker2Activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        VideoMaker2Activity videoMaker2Activity = this.activity;
        GlobalClass.deleteFilesInDirectory(MediaPaths.getRawVideoDir(videoMaker2Activity));
        GlobalClass.deleteFilesInDirectory(MediaPaths.getFinalVideoDir(videoMaker2Activity));
        GlobalClass.deleteFilesInDirectory(MediaPaths.getRawAudioDir(videoMaker2Activity));
        GlobalClass.deleteFilesInDirectory(MediaPaths.getPbOneDir(videoMaker2Activity));
        VideoMaker2Activity.progressBar.reset();
        // A new list replaces the old one rather than clearing it, so anything still holding the
        // old list keeps its entries.
        VideoMaker2Activity.clips = new ArrayList<>();
        VideoMaker2Activity.isProcessing = false;
        VideoMaker2Activity.deleteButton.setVisibility(View.INVISIBLE);
        VideoMaker2Activity.completeButton.setVisibility(View.INVISIBLE);
        // Upload and capture reappear while delete and complete hide, since no clip is left to
        // remove or finish.
        VideoMaker2Activity.uploadLayout.setVisibility(View.VISIBLE);
        VideoMaker2Activity.captureButton.setVisibility(View.VISIBLE);
    }
}
