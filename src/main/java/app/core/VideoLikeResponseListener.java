/*
 * Volley success callback for a VideoLikeRequest; the raw Listener type accepts any response
 * object.
 */
package app.core;

import com.android.volley.Response;

/**
 * Reply to a VideoLikeRequest; the body is ignored.
 */
public final class VideoLikeResponseListener implements Response.Listener {

    @Override
    public void onResponse(Object response) {
    }
}
