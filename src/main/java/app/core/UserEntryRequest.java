/*
 * Subclass whose constructor forwards method, url, params and both listeners unchanged to
 * CommentRequest; all request behaviour comes from there.
 */
package app.core;

import com.android.volley.Response;

import app.ads.CommentRequest;

import java.util.Map;

import org.json.JSONObject;

/**
 * User-entry request: a CommentRequest (the reply must be one JSON object) that posts params.
 * The caller hands the same map again as the last argument.
 */
public final class UserEntryRequest extends CommentRequest {

    public UserEntryRequest(int method, String url, Map<String, String> params, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener, Map<String, String> postParams) {
        super(method, url, params, listener, errorListener);
    }
}
