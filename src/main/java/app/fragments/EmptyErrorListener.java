/*
 * Volley error callback that ignores every failure; the InboxFragment passed in is not stored.
 */
package app.fragments;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class EmptyErrorListener implements Response.ErrorListener {

    public EmptyErrorListener(InboxFragment owner) {
    }

    @Override
    public void onErrorResponse(VolleyError error) { }
}
