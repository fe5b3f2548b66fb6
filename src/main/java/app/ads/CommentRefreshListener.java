/*
 * Connects the swipe-to-refresh gesture to CommentView.loadComments, which shows the spinner and,
 * if the network is up, refetches the whole list.
 */
package app.ads;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class CommentRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final CommentView commentView;

    public CommentRefreshListener(final CommentView commentView) {
        this.commentView = commentView;
    }

    @Override
    public void onRefresh() {
        commentView.loadComments();
    }
}
