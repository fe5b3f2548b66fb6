/*
 * Swipe-to-refresh handler that makes a HomeFragment load its videos again.
 */
package app.fragments;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class FeedRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    public final HomeFragment fragment;

    public FeedRefreshListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        // VideoScrollListener computes the page index from a scroll offset, so -1 differs from any
        // index it gets and its next scroll event sets up a player again.
        fragment.lastPlayedIndex = -1;
        this.fragment.loadVideos();
    }

}
