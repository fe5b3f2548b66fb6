/*
 * Opens the comment view for a clip when tapped.
 */
package app.ui.list;

import android.view.View;

import app.ads.CommentView;
import app.model.SortableClip;

public class LikeRequestClickListener implements View.OnClickListener {
    public final UserVideoAdapter adapter;
    public final SortableClip item;
    public final int position;

    public LikeRequestClickListener(UserVideoAdapter adapter, SortableClip item, int position) {
        this.adapter = adapter;
        this.item = item;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // Constructing the CommentView is the whole action; sortKey is passed as a string,
        // together with the clip's comments and its row position.
        new CommentView(adapter.callbackHandler, adapter.context,  item.userId, String.valueOf(item.sortKey), item.videoComments, position);
    }
}
