/*
 * Ties one post's player, item, layout and row position together, and routes every touch on the
 * view to a GestureDetector. That detector's GestureHandler reads these same fields back.
 */
package app.callbacks;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.evnora.mojily.activities.UserPostedVideoListActivity;
import com.google.android.exoplayer2.SimpleExoPlayer;

import app.model.SortableClip;

public class PostTouchListener implements View.OnTouchListener {
    public final UserPostedVideoListActivity activity;
    public final SortableClip item;
    public final RelativeLayout layout;
    public final SimpleExoPlayer player;
    public final int position;
    public GestureDetector gestureDetector;

    public PostTouchListener(UserPostedVideoListActivity activity, SimpleExoPlayer player, SortableClip sortableClip, RelativeLayout relativeLayout, int position) {
        this.activity = activity;
        this.player = player;
        this.item = sortableClip;
        this.layout = relativeLayout;
        this.position = position;
        // The detector uses the activity's context and gets this listener as its owner, so the
        // handler sees the same item and position.
        this.gestureDetector = new GestureDetector(this.activity.context, new GestureHandler(this));
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        this.gestureDetector.onTouchEvent(motionEvent);
        // Returns true for every event, so the view keeps receiving the event sequence the
        // detector needs to recognise taps.
        return true;
    }
}
