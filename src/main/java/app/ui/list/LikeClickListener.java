/*
 * Toggles a like on a video row. A visitor with no stored user id is sent to LoginActivity;
 * otherwise the like state is updated through VideoAdapter and the heart icon and count are
 * redrawn.
 */
package app.ui.list;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.evnora.mojily.R;
import com.evnora.mojily.activities.LoginActivity;
import com.evnora.mojily.helper.GlobalClass;

import app.model.SortableClip;

public class LikeClickListener implements View.OnClickListener {

    public final VideoAdapter fragment;
    public final int position;
    public final SortableClip video;
    public final VideoAdapter.VideoViewHolder viewHolder;

    public LikeClickListener(VideoAdapter fragment, int position, SortableClip video, VideoAdapter.VideoViewHolder viewHolder) {
        this.fragment = fragment;
        this.position = position;
        this.video = video;
        this.viewHolder = viewHolder;
    }

    @Override
    public void onClick(View v) {
        if (TextUtils.isEmpty(GlobalClass.getUserId(fragment.context))) {
            Intent intent = new Intent(fragment.context, LoginActivity.class);
            fragment.context.startActivity(intent);
        } else {
            String userId = GlobalClass.getUserId(fragment.context);
            // Called before the icon is chosen, so the flag and count read below are whatever this
            // update leaves.
            VideoAdapter.updateLikeState(position, video, userId);
            // The flag is read from the static VideoAdapter.videos list, so position must be a
            // valid index in it. A flag of 0 draws the empty heart and any other value draws the
            // filled one.
            if (VideoAdapter.videos.get(position).flag == 0) {
                viewHolder.likeImage.setBackgroundResource(R.drawable.ic_heart);
                viewHolder.likeText.setText(video.videoLikes);
            } else {
                viewHolder.likeImage.setBackgroundResource(R.drawable.ic_heart_fill);
                viewHolder.likeText.setText(video.videoLikes);
            }
        }
    }
}
