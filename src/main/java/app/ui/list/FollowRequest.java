/*
 * Volley string request that sends the follow form: three values under keys taken from
 * GlobalClass. The adapter argument is not kept.
 */
package app.ui.list;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import com.evnora.mojily.helper.GlobalClass;

import java.util.HashMap;
import java.util.Map;

public class FollowRequest extends StringRequest {

    public final String userId;
    public final String videoId;
    public final String token;

    public FollowRequest(FollowAdapter presenter, int method, String url, Response.Listener listener, Response.ErrorListener errorListener, String userId, String videoId, String token) {
        super(method, url, listener, errorListener);
        this.userId = userId;
        this.videoId = videoId;
        this.token = token;
    }

    @Override
    public Map<String, String> getParams() {
        // FollowRequestClickListener fills these with the followed user's id, the current user's
        // id and the button's current label, in that order.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put(GlobalClass.afdp1(), userId);
        params.put(GlobalClass.afdp2(), videoId);
        params.put(GlobalClass.afdp3(), token);
        return params;
    }
}
