/*
 * Builds a Volley string request that sends a user id, video id, comment text and command as form
 * parameters. The constructor passes method, URL and both listeners to StringRequest and keeps the
 * four values; the adapter argument is not stored.
 */
package app.ui.list;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

public class CommentRequest extends StringRequest {
    public final String uid;
    public final String videoId;
    public final String comment;
    public final String command;

    public CommentRequest(UserVideoAdapter adapter, int method, String url, Response.Listener listener, Response.ErrorListener errorListener, String uid, String videoId, String comment, String command) {
        super(method, url, listener, errorListener);
        this.uid = uid;
        this.videoId = videoId;
        this.comment = comment;
        this.command = command;
    }

    @Override
    public Map<String, String> getParams() {
        // Volley reads this map when it encodes the body of a POST or PUT request, so the four
        // values go out as form fields.
        Map<String, String> params = new HashMap<String, String>();
        params.put("UID", uid);
        params.put("VideoId", videoId);
        params.put("Comment", comment);
        params.put("Command", command);
        return params;
    }

}
