/*
 * Volley error listener for HomeFragment requests that ignores every error; the fragment argument
 * is not kept.
 */
package app.fragments;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class NoOpErrorListener implements Response.ErrorListener {

    public NoOpErrorListener(HomeFragment fragment) {
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // do nothing
    }
}
