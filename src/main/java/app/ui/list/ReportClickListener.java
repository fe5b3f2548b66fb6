/*
 * On a click, builds a CommentView with the adapter's callback and context, the uploader's id, the
 * clip's sort key as a string, its comment count and the row index.
 */
package app.ui.list;

import android.view.View;

import app.ads.CommentView;
import app.model.SortableClip;

public class ReportClickListener implements View.OnClickListener {
    public final VideoAdapter fragment;
    public final SortableClip video;
    public final int index;

    public ReportClickListener(VideoAdapter fragment, SortableClip video, int index) {
        this.fragment = fragment;
        this.video = video;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        new CommentView(fragment.callbackListener, fragment.context, video.userId,
                String.valueOf(video.sortKey), video.videoComments, index);
    }
}
