/*
 * Volley error listener for category requests that ignores every error; the fragment argument is
 * not kept.
 */
package app.fragments;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class CategoryErrorListener implements Response.ErrorListener {

    public CategoryErrorListener(SoundDiscoverFragment category) {
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // do nothing
    }
}
