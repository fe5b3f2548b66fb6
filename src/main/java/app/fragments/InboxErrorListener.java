/*
 * Volley error callback for the inbox request: on any failure it only stops the refresh spinner
 * and leaves the shown notifications as they were.
 */
package app.fragments;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class InboxErrorListener implements Response.ErrorListener {

    public final InboxFragment inboxFragment;

    public InboxErrorListener(InboxFragment inboxFragment) {
        this.inboxFragment = inboxFragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        inboxFragment.refreshLayout.setRefreshing(false);
    }
}
