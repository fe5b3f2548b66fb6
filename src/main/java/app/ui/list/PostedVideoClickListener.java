package app.ui.list;

import android.view.View;

import app.model.SortableClip;

/**
 * Passes a click on a posted-video view to the VideoActionListener, along with the row position,
 * its clip and the clicked view; that listener does the handling.
 */
public class PostedVideoClickListener implements View.OnClickListener {

    public final UserVideoAdapter.VideoActionListener listener;
    public final int position;
    public final SortableClip video;

    /**
     * The holder argument is not kept.
     */
    public PostedVideoClickListener(UserVideoAdapter.VideoViewHolder holder, UserVideoAdapter.VideoActionListener listener, int position, SortableClip video) {
        this.listener = listener;
        this.position = position;
        this.video = video;
    }

    @Override
    public void onClick(View v) {
        listener.onVideoAction(position, video, v);
    }
}
