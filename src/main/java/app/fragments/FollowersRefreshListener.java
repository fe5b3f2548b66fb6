/*
 * Pull-to-refresh handler that reruns FollowersFragment.loadFollowers, which shows the spinner
 * again and skips the request when offline.
 */
package app.fragments;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class FollowersRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final FollowersFragment owner;

    public FollowersRefreshListener(FollowersFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onRefresh() {
        owner.loadFollowers();
    }
}
