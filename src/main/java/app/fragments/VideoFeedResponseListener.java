/*
 * Volley success callback for HomeFragment's feed that resets the list before handing the response
 * to the shared parser, so a refresh replaces rows instead of adding to them.
 */
package app.fragments;

import com.android.volley.Response;

import org.json.JSONObject;

/**
 * First load and pull-to-refresh of the home feed: the list is cleared and refilled from
 * "mainvideolist" by its load-more twin VideoListResponseListener, and the refresh spinner is
 * stopped.
 */
public class VideoFeedResponseListener implements Response.Listener<JSONObject> {
    /**
     * Kept for the callback's lifetime; onResponse touches its videos, refreshLayout, videoList
     * and adapter.
     */
    public final HomeFragment fragment;

    public VideoFeedResponseListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(JSONObject response) {
        // Emptied before parsing so every row afterwards comes from this response alone.
        fragment.videos.clear();
        fragment.refreshLayout.setRefreshing(false);
        new VideoListResponseListener(fragment).onResponse(response);
        // The adapter is set again rather than only notified, so the rows are laid out anew and
        // VideoScrollListener gets the callback that FeedRefreshListener's -1 waits for: a pull
        // happens at the top, where a notify changes no visible position and the released player
        // would stay.
        fragment.videoList.setAdapter(fragment.adapter);
    }
}
