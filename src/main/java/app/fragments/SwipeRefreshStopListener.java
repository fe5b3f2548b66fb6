/*
 * Volley error listener that stops HomeFragment's swipe-refresh spinner when a request fails, so
 * the spinner started by loadVideos does not keep running.
 */
package app.fragments;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class SwipeRefreshStopListener implements Response.ErrorListener {
    public final HomeFragment fragment;

    public SwipeRefreshStopListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        this.fragment.refreshLayout.setRefreshing(false);
    }
}
