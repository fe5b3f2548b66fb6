package app.callbacks;

import android.content.DialogInterface;

import com.evnora.mojily.activities.VideoMakerActivity;
import com.evnora.mojily.helper.GlobalClass;

import app.core.MediaPaths;
import app.model.RecordedClip;

import java.util.List;

/**
 * Undoes VideoMakerActivity's last clip: its file is deleted, and the bar and the countdown go back
 * to the end of the clip before it, or start over when none is left.
 */
public class ClearCacheVideoMakerListener implements DialogInterface.OnClickListener {
    public final VideoMakerActivity activity;

    public ClearCacheVideoMakerListener(VideoMakerActivity videoMakerActivity) {
        this.activity = videoMakerActivity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        List<RecordedClip> clips = VideoMakerActivity.clipList;
        GlobalClass.deleteFile(clips.remove(clips.size() - 1).filePath);
        if (clips.isEmpty()) {
            VideoMakerActivity.segmentedProgressBar.reset();
        } else {
            RecordedClip last = clips.get(clips.size() - 1);
            VideoMakerActivity.segmentedProgressBar.restoreProgress(last.startTime, clips.size(), last.speed, last.volume, last.index, last.muted);
            MediaPaths.restoreTimers(last.endTime, last.trimStart, last.trimEnd, last.duration, last.position, last.rotation, last.reversed);
            VideoMakerActivity.savedPosition = last.rotation;
        }
    }
}
