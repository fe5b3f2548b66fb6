/*
 * Empty body, so a failed user-entry request is dropped silently and nothing is shown or logged.
 */
package app.core;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Error listener of the user-entry request; errors are ignored.
 */
public final class UserEntryErrorListener implements Response.ErrorListener {

    @Override
    public void onErrorResponse(VolleyError error) {
    }
}
