package app.core;

import com.android.volley.Response;

/**
 * Reply to a video like/unlike; the body is ignored, as the like is already shown.
 */
public final class LikeResponseListener implements Response.Listener {

    @Override
    public void onResponse(Object response) {
    }
}
