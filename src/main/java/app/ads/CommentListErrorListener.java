/*
 * Error listener for the comment list request; on any Volley error it only stops the sheet's
 * pull-to-refresh spinner, leaving the shown list and count as they were.
 */
package app.ads;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class CommentListErrorListener implements Response.ErrorListener {
    public final CommentView commentView;

    public CommentListErrorListener(final CommentView commentView) {
        this.commentView = commentView;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        //Failure Callback
        commentView.refreshLayout.setRefreshing(false);
    }
}
