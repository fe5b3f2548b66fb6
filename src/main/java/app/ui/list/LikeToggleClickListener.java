/*
 * Toggles a like on a clip from its row, and sends users without a stored user id to LoginActivity
 * instead. UserVideoAdapter.updateLike does the update; this listener then redraws the heart and
 * the count from the shared static videos list.
 */
package app.ui.list;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.evnora.mojily.R;
import com.evnora.mojily.activities.LoginActivity;
import com.evnora.mojily.helper.GlobalClass;

import app.model.SortableClip;

public class LikeToggleClickListener implements View.OnClickListener {
    public final UserVideoAdapter adapter;
    public final int position;
    public final SortableClip item;
    public final UserVideoAdapter.VideoViewHolder holder;

    public LikeToggleClickListener(UserVideoAdapter adapter, int position, SortableClip item,
                                   UserVideoAdapter.VideoViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.item = item;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // An empty user id and a null one both count as logged out, because TextUtils.isEmpty
        // treats them the same.
        if (TextUtils.isEmpty(GlobalClass.getUserId(adapter.context))){
            Intent i = new Intent(adapter.context, LoginActivity.class);
            adapter.context.startActivity(i);
        } else {
            String userid = GlobalClass.getUserId(adapter.context);

            UserVideoAdapter.updateLike(position, item, userid);
            // The flag is read from the static list after updateLike returns: 0 shows the outline
            // heart and any other value shows the filled one.
            if (UserVideoAdapter.videos.get(position).flag == 0) {
                holder.likeImageView.setBackgroundResource(R.drawable.ic_heart);
                holder.likeCountView.setText(item.videoLikes);
            } else {
                holder.likeImageView.setBackgroundResource(R.drawable.ic_heart_fill);
                holder.likeCountView.setText(item.videoLikes);
            }
        }
    }
}
