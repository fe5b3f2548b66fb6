/*
 * Volley error callback for the followers request: it stops FollowersFragment's spinner and leaves
 * the current list as it is, with no message shown.
 */
package app.fragments;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class ProfileListErrorListener implements Response.ErrorListener {
    public final FollowersFragment owner;

    public ProfileListErrorListener(FollowersFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        owner.refreshLayout.setRefreshing(false);
    }
}
