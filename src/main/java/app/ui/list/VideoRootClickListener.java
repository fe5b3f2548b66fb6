package app.ui.list;

import android.view.View;

import app.model.SortableClip;
import com.evnora.mojily.activities.UserPostedVideoListActivity;

/**
 * Forwards a click on the whole row with the bound position and video. The listener must be a
 * UserPostedVideoListActivity.VideoActionCallback, or the cast throws.
 */
public class VideoRootClickListener implements View.OnClickListener {
    public final UserVideoAdapter.VideoActionListener listener;
    public final int position;
    public final SortableClip video;

    public VideoRootClickListener(UserVideoAdapter.VideoViewHolder holder, UserVideoAdapter.VideoActionListener parentListener, int position, SortableClip video) {
        this.listener = parentListener;
        this.position = position;
        this.video = video;
    }

    @Override
    public void onClick(View view) {
        UserVideoAdapter.VideoActionListener adapterListener = this.listener;
        int position1 = this.position;
        SortableClip action = this.video;
        ((UserPostedVideoListActivity.VideoActionCallback) adapterListener).onVideoAction(position1, action, view);
    }
}
