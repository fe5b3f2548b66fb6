/*
 * Volley error handler for the followings request. It only stops the FollowingsFragment's refresh
 * spinner and leaves the current list as it is.
 */
package app.fragments;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class FollowingsErrorListener implements Response.ErrorListener {
    public final FollowingsFragment fragment;

    public FollowingsErrorListener(FollowingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        fragment.refreshLayout.setRefreshing(false);
    }
}
