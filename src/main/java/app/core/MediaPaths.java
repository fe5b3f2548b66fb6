/*
 * Builds the paths of the app's working folders and files under the internal files directory, and
 * snapshots or undoes recorded clips. recordClip copies the static values of the segmented
 * progress bar and the countdown timer into a RecordedClip. undoLastClip takes the clip before the
 * last from VideoMaker2Activity.clips and hands its saved values to restoreProgress and
 * restoreTimers, then deletes the last clip's file and drops its entry. With one clip left, undo
 * instead deletes that clip and returns the recorder screen to its start state.
 */
package app.core;

import android.content.Context;
import android.view.View;

import com.evnora.mojily.R;
import com.evnora.mojily.activities.VideoMaker2Activity;
import com.evnora.mojily.helper.GlobalClass;
import com.evnora.mojily.progressbar.SegmentedProgressBar;

import app.model.RecordedClip;
import app.progress.CountdownTimer;

import java.io.File;
import java.util.List;

public abstract class MediaPaths {
    public static int mediaCounter = 0;


    //finalaudiovideo/finalaudiovideo.mp4
    public static String getFinalAudioVideoPath(Context context) {
        // Only builds the string and creates no folder. Example: for a files directory F this is
        // F/finalaudiovideo/finalaudiovideo.mp4.
        return context.getFilesDir().getPath() + File.separator + "finalaudiovideo" + File.separator + "finalaudiovideo" + ".mp4";
    }

    //Final Video dir
    //finalvideo/
    public static String getFinalVideoDir(Context context) {
        return context.getFilesDir().getPath() + File.separator + "finalvideo";
    }

    //sound/
    public static String getSoundDir(Context context) {
        return context.getFilesDir().getPath() + File.separator + "sound";
    }

    //processedvideo/
    public static String getProcessedVideoDir(Context context) {
        return context.getFilesDir().getPath() + File.separator + "processedvideo";
    }


    //rawaudio/
    public static String getRawAudioDir(Context context) {
        return context.getFilesDir().getPath() + File.separator + "rawaudio";
    }

    //rawvideos/
    public static String getRawVideoDir(Context context) {
        return context.getFilesDir().getPath() + File.separator + "rawvideos";
    }


    //rawvideos/
    public static String[] getRawVideoFiles(Context context) {
        // Lists the rawvideos folder through GlobalClass.listFilePaths; what comes back for a
        // missing or empty folder depends on that helper.
        return GlobalClass.listFilePaths(context.getFilesDir().getPath() + File.separator + "rawvideos");
    }


    //rawvideos/
    public static String getRawVideosDir(Context context) {
        // Returns the same folder as getRawVideoDir.
        return context.getFilesDir().getPath() + File.separator + "rawvideos";
    }



    //cutfilter/
    public static String getCutFilterDir(Context context) {
        return context.getFilesDir().getPath() + File.separator + "cutfilter";
    }


    //pbone/
    public static String getPbOneDir(Context context) {
        return context.getFilesDir().getPath() + File.separator + "pbone";
    }


    //geetvibhag/
    public static String getGeetVibhagDir(Context context) {
        return context.getFilesDir().getPath() + File.separator + "geetvibhag";
    }


    public static String getPvideoPath(Context context) {
        // The pvideo.mp4 file sits in the same pbone folder that getPbOneDir returns.
        return context.getFilesDir().getPath() + File.separator + "pbone" + File.separator + "pvideo" + ".mp4";
    }


    public static void undoLastClip() {
        try {

            // With zero clips, the else branch sets isProcessing to false, then get(0) throws and
            // the catch ends the undo with nothing else changed.
            int currentSize = VideoMaker2Activity.clips.size();

            VideoMaker2Activity.logBuffer.toString();


            List<Float> floatList = SegmentedProgressBar.segmentMarks;


            // Example: with three clips, the bar and timers go back to the values saved with clip
            // two, and clip three's file is deleted and its entry removed.
            if (currentSize > 1) {

                RecordedClip last = VideoMaker2Activity.clips.get(currentSize - 1);

                // Both branches restore the same saved values. They differ only in the muted flag
                // given to restoreProgress: here it is the last clip's flag, below it is the flag
                // of the clip before.
                if (last.muted)
                {

                    RecordedClip beforeLast = VideoMaker2Activity.clips.get(currentSize - 2);
                    int progress = beforeLast.index;



                    // currentSize - 1 is the count of clips that will remain once the last one is
                    // removed.
                    VideoMaker2Activity.progressBar.restoreProgress(beforeLast.startTime, currentSize - 1, beforeLast.speed, beforeLast.volume, progress, last.muted);
                    // endTime, trimStart, trimEnd, duration and position carry the timer's
                    // stopTime, totalDuration, lastDuration, tickInterval and remainingMillis, and
                    // rotation carries the sound position, just as recordClip stored them.
                    restoreTimers(beforeLast.endTime,
                            beforeLast.trimStart,
                            beforeLast.trimEnd,
                            beforeLast.duration,
                            beforeLast.position,
                            beforeLast.rotation,
                            beforeLast.reversed);

                } else {

                    RecordedClip beforeLast = VideoMaker2Activity.clips.get(currentSize - 2);
                    int progress = beforeLast.index;


                    VideoMaker2Activity.progressBar.restoreProgress(beforeLast.startTime, currentSize - 1, beforeLast.speed, beforeLast.volume, progress, beforeLast.muted);
                    restoreTimers(beforeLast.endTime,
                            beforeLast.trimStart,
                            beforeLast.trimEnd,
                            beforeLast.duration,
                            beforeLast.position,
                            beforeLast.rotation,
                            beforeLast.reversed);

                }

                // The last clip's file is deleted before its entry leaves the list.
                String filePath = last.filePath;
                GlobalClass.deleteFile(filePath);


                VideoMaker2Activity.isProcessing = false;
                VideoMaker2Activity.clips.remove(currentSize - 1);

            } else {


                // Single clip: delete its file, clear the log, reset the bar and show the controls
                // of a fresh recording.
                VideoMaker2Activity.isProcessing = false;
                GlobalClass.deleteFile(VideoMaker2Activity.clips.get(0).filePath);
                

                VideoMaker2Activity.logBuffer = new StringBuilder();

                VideoMaker2Activity.clips.remove(currentSize - 1);
                VideoMaker2Activity.progressBar.reset();

                VideoMaker2Activity.deleteButton.setVisibility(View.INVISIBLE);
                VideoMaker2Activity.completeButton.setVisibility(View.INVISIBLE);
                VideoMaker2Activity.isPreviewing = false;
                VideoMaker2Activity.soundPosition = 0;
                VideoMaker2Activity.isFlagged = false;
                VideoMaker2Activity.isBusy = false;
                VideoMaker2Activity.uploadLayout.setVisibility(View.VISIBLE);
                VideoMaker2Activity.soundLayout.setEnabled(true);
                VideoMaker2Activity.captureButton.setVisibility(View.VISIBLE);
                VideoMaker2Activity.captureButton.setBackgroundResource(R.drawable.camera_start);
                // Rewinds the shared sound to its start. If AudioPlayer holds no player, the
                // NullPointerException is caught; since this is the last step, nothing else is
                // skipped.
                AudioPlayer.mediaPlayer.seekTo(0);


            }

        } catch (Exception e) {
            // Any exception stops the undo at that step with no report, and the changes made
            // before it stay applied.
            String msg = e.getMessage();
        }
    }


    /**
     * The clip just recorded, with the bar's and the countdown's values at its end. undoLastClip
     * hands them back to restoreProgress and restoreTimers when the clip after it is undone.
     */
    public static RecordedClip recordClip(String filePath, Boolean muted, int soundPosition) {
        RecordedClip clip = new RecordedClip();
        clip.filePath = filePath;
        clip.muted = muted;
        clip.startTime = SegmentedProgressBar.elapsedMillis;
        clip.speed = SegmentedProgressBar.progressRate;
        clip.index = SegmentedProgressBar.segmentCount;
        // Timer values are stored under clip field names; undoLastClip passes them back to
        // restoreTimers in this same order.
        clip.endTime = CountdownTimer.stopTime;
        clip.trimStart = CountdownTimer.totalDuration;
        clip.trimEnd = CountdownTimer.lastDuration;
        clip.duration = CountdownTimer.tickInterval;
        clip.position = CountdownTimer.remainingMillis;
        // rotation holds the sound position passed in, which restoreTimers later writes to
        // VideoMaker2Activity.soundPosition and uses for seekTo.
        clip.rotation = soundPosition;
        clip.reversed = CountdownTimer.countUp;
        return clip;
    }


    //REUSABLE METHOD
    public static void restoreTimers(long stopTime, long totalDuration, long lastDuration, long tickInterval, long remainingMillis, int position, boolean counUp) {
        try {

            // Writes the static countdown state directly; no timer is started or resumed here.
            CountdownTimer.stopTime = stopTime;
            CountdownTimer.totalDuration = totalDuration;
            CountdownTimer.lastDuration = lastDuration;
            CountdownTimer.tickInterval = tickInterval;
            CountdownTimer.remainingMillis = remainingMillis;
            CountdownTimer.countUp = counUp;

            // position serves both as the saved sound position and as the millisecond offset that
            // seekTo uses below.
            VideoMaker2Activity.soundPosition = position;


            // Clears the busy flags and shows the capture button in its start look, so recording
            // can go on from the restored point.
            VideoMaker2Activity.isFlagged = false;
            VideoMaker2Activity.isBusy = false;
            VideoMaker2Activity.captureButton.setVisibility(View.VISIBLE);
            VideoMaker2Activity.captureButton.setBackgroundResource(R.drawable.camera_start);


            AudioPlayer.mediaPlayer.seekTo(position);


        } catch (Exception e) {
            String msg = e.getMessage();
        }
    }


}
