/*
 * Empty body, so a failed like or delete request is dropped without any message or log.
 */
package app.core;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Error listener of a VideoLikeRequest; errors are ignored.
 */
public final class VideoLikeErrorListener implements Response.ErrorListener {

    @Override
    public void onErrorResponse(VolleyError error) {
    }
}
