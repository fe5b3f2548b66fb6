/*
 * Drives VideoMakerActivity's record button through the activity's static views and flags. On
 * action 0 it stamps startTime. If isRecording is not set, it starts through toggleRecording. If
 * it is set, it either prepares and starts a new recorder and resumes the media player, or pauses
 * the current recorder. On action 1 the time elapsed since startTime decides whether recording is
 * left as it is or paused. clipCount is incremented along most paths.
 */
package app.callbacks;

import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import com.evnora.mojily.R;
import com.evnora.mojily.activities.VideoMakerActivity;

public class CameraTouchListener implements View.OnTouchListener {
    public final VideoMakerActivity activity;

    public CameraTouchListener(VideoMakerActivity videoMakerActivity) {
        this.activity = videoMakerActivity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        if (motionEvent.getAction() == 0) {
            this.activity.startTime = System.currentTimeMillis();
            // Not yet recording: toggleRecording starts it, the complete button appears and the
            // delete button hides.
            if (!VideoMakerActivity.isRecording) {
                VideoMakerActivity.segmentedProgressBar.resume();
                VideoMakerActivity.resumeFromLast = false;
                this.activity.clipCount = this.activity.clipCount + 1;
                this.activity.toggleRecording();
                VideoMakerActivity.completeButton.setVisibility(View.VISIBLE);
                VideoMakerActivity.captureButton.setBackgroundResource(R.drawable.camera_stop);
                VideoMakerActivity.deleteButton.setVisibility(View.INVISIBLE);
            } else {
                VideoMakerActivity videoMakerActivity = this.activity;
                // With no recorder, one is prepared and started, and any media player seeks to
                // savedPosition and plays. If this fails, the catch below returns before the extra
                // clipCount increment further down.
                if (videoMakerActivity.mediaRecorder == null) {
                    try {
                        videoMakerActivity.prepareRecorder();
                        videoMakerActivity.mediaRecorder.start();
                        if (videoMakerActivity.mediaPlayer != null) {
                            videoMakerActivity.mediaPlayer.seekTo(VideoMakerActivity.savedPosition);
                            videoMakerActivity.mediaPlayer.start();
                            VideoMakerActivity.isPlaying = true;
                        }
                        VideoMakerActivity.segmentedProgressBar.resume();
                        videoMakerActivity.clipCount = videoMakerActivity.clipCount + 1;
                    } catch (Exception e) {
                        // An exception releases the recorder and says so, and the buttons do not
                        // switch to the stop state.
                        e.getMessage();
                        videoMakerActivity.releaseRecorder();
                        Toast.makeText(videoMakerActivity, "Something Went Wrong...!!", Toast.LENGTH_SHORT).show();
                        return true;
                    }
                    VideoMakerActivity.captureButton.setBackgroundResource(R.drawable.camera_stop);
                    VideoMakerActivity.deleteButton.setVisibility(View.INVISIBLE);
                    VideoMakerActivity.completeButton.setVisibility(View.INVISIBLE);
                } else {
                    // A live recorder is paused instead, and the button goes back to its start
                    // image.
                    videoMakerActivity.pauseRecording();
                    VideoMakerActivity.captureButton.setBackgroundResource(R.drawable.camera_start);
                }
                videoMakerActivity.clipCount = videoMakerActivity.clipCount + 1;
            }
        } else if (motionEvent.getAction() == 1) {
            long currentTimeMillis = System.currentTimeMillis();
            VideoMakerActivity touchedActivity = this.activity;
            // Example: startTime 10000 and action 1 at 10900 gives 900, which is within 1200.
            // isBusy is set, clipCount rises by two, and false is returned with recording left as
            // it is. At 11500 the gap is 1500, so the recording is paused.
            if (currentTimeMillis - touchedActivity.startTime <= 1200) {
                touchedActivity.isBusy = true;
                touchedActivity.clipCount = (touchedActivity.clipCount = touchedActivity.clipCount + 1) + 1;
                return false;
            }
            touchedActivity.clipCount = touchedActivity.clipCount + 1;
            touchedActivity.pauseRecording();
        }
        return true;
    }
}
