/*
 * String request that posts one comment action. The server's plain-text reply goes to the given
 * listener; for adding comments that is PostCommentResponseListener, which compares the reply to
 * Success.
 */
package app.ads;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

public class CommentPostRequest extends StringRequest {
    public final String commentText;
    public final CommentView commentView;
    public final String userId;
    public final String videoId;
    public final String command;

    public CommentPostRequest(final CommentView commentView, int Method, String url, Response.Listener reponseListener, Response.ErrorListener errorListener, String userId, String videoId, String commentText,String command) {
        super(Method, url, reponseListener, errorListener);
        this.commentView = commentView;
        this.userId = userId;
        this.videoId = videoId;
        this.commentText = commentText;
        this.command = command;

    }

    /*
     * Request parameters: user id, video id, comment text and command
     *
     */
    @Override
    public Map<String, String> getParams() {
        // Volley calls getParams to build the form-encoded POST body, so these four keys are what
        // the server receives; a new map is built from the final fields on each call.
        Map<String, String> keyValues = new HashMap<String, String>();
        keyValues.put("UID", userId);
        keyValues.put("VideoId", videoId);
        keyValues.put("Comment", commentText);
        keyValues.put("Command", command);
        return keyValues;
    }
}
