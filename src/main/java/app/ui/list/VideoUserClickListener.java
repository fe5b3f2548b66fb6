/*
 * UserVideoAdapter attaches this click handler to each row's user picture when the row is bound.
 */
package app.ui.list;

import android.view.View;

import app.model.SortableClip;

/**
 * Forwards a click on the user picture with the bound position and video to the action listener.
 */
public class VideoUserClickListener implements View.OnClickListener {
    public final UserVideoAdapter.VideoActionListener listener;
    public final int position;
    public final SortableClip video;

    /**
     * The holder argument is not stored. Position and video are the values from bind time and are
     * not read again on click, and the tapped view is passed on as well.
     */
    public VideoUserClickListener(UserVideoAdapter.VideoViewHolder holder, UserVideoAdapter.VideoActionListener parentListener, int position, SortableClip video) {
        this.listener = parentListener;
        this.position = position;
        this.video = video;
    }

    @Override
    public void onClick(View view) {
        UserVideoAdapter.VideoActionListener adapterListener = this.listener;
        int position1 = this.position;
        SortableClip action = this.video;
        adapterListener.onVideoAction(position1, action, view);
    }
}
