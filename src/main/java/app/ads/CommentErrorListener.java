/*
 * Error listener for comment posts; it holds the CommentView but takes no action when a post
 * request fails, so the sheet stays unchanged.
 */
package app.ads;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class CommentErrorListener implements Response.ErrorListener {
    public final CommentView commentView;

    public CommentErrorListener(final CommentView commentView) {
        this.commentView = commentView;
    }

    @Override
    public void onErrorResponse(VolleyError error) {


    }
}
