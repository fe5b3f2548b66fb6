/*
 * Volley error callback for the following request; onErrorResponse has an empty body.
 */
package app.fragments;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Errors are ignored, so the cached ids keep their previous value. The owner is not stored.
 */
public class FollowingErrorListener implements Response.ErrorListener {

    public FollowingErrorListener(LoginFragment owner) {
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // do nothing
    }
}
