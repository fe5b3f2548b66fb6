/*
 * Empty body, so a failed mark-read is dropped silently and nothing is shown or logged.
 */
package app.core;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Error listener of the mark-read request; errors are ignored.
 */
public final class ReadNotificationErrorListener implements Response.ErrorListener {

    @Override
    public void onErrorResponse(VolleyError error) {
    }
}
