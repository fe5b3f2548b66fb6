/*
 * A Volley string request that carries two form fields, UserId and VideoId. Volley reads them
 * through getParams when it builds the body, after the constructor has set both final fields.
 */
package app.core;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Posts a user id and a video id (used to delete a video).
 */
public final class VideoLikeRequest extends StringRequest {
    public final String userId;
    public final String videoId;

    @Override
    public Map<String, String> getParams() {
        // A LinkedHashMap keeps UserId ahead of VideoId in the encoded body.
        Map<String, String> params = new LinkedHashMap<String, String>();
        params.put("UserId", this.userId);
        params.put("VideoId", this.videoId);
        return params;
    }

    public VideoLikeRequest(int method, String url, Response.Listener listener, Response.ErrorListener errorListener, String userId, String videoId) {
        super(method, url, listener, errorListener);
        this.userId = userId;
        this.videoId = videoId;
    }
}
