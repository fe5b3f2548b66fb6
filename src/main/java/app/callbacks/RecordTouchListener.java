/*
 * Drives VideoMaker2Activity's record button by touch timing. Action 0 stamps startTime, clears
 * isProcessing and calls toggleVideoRecording. Action 1 calls toggleVideoRecording again only if
 * more than 1200 ms have passed. selectedIndex grows on every action 0 or 1 event.
 */
package app.callbacks;

import android.view.MotionEvent;
import android.view.View;

import com.evnora.mojily.activities.VideoMaker2Activity;

public class RecordTouchListener implements View.OnTouchListener {
    public final VideoMaker2Activity activity;

    public RecordTouchListener(VideoMaker2Activity videoMaker2Activity) {
        this.activity = videoMaker2Activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        if (motionEvent.getAction() == 0) {
            this.activity.startTime = System.currentTimeMillis();
            VideoMaker2Activity.isProcessing = false;
            VideoMaker2Activity videoMaker2Activity = this.activity;
            this.activity.selectedIndex = videoMaker2Activity.selectedIndex + 1;
            this.activity.toggleVideoRecording();
        } else if (motionEvent.getAction() == 1) {
            long currentTimeMillis = System.currentTimeMillis();
            // Example: action 0 at 5000 and action 1 at 6000 gives 1000 ms. selectedIndex rises by
            // two, false is returned and no toggle happens. Action 1 at 6500 gives 1500 ms, so
            // recording is toggled again.
            if (currentTimeMillis - this.activity.startTime <= 1200) {
                this.activity.selectedIndex = (this.activity.selectedIndex + 1) + 1;
                return false;
            }
            this.activity.selectedIndex = this.activity.selectedIndex + 1;
            this.activity.toggleVideoRecording();
        }
        return true;
    }
}
