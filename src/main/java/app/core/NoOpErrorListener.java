/*
 * A Volley error listener that ignores every error, so failures have no effect.
 */
package app.core;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class NoOpErrorListener implements Response.ErrorListener {
    public NoOpErrorListener() {
    }

    @Override
    public void onErrorResponse(VolleyError error) {
    }
}
