/*
 * Pull-to-refresh handler that reloads the given FollowingsFragment's list by calling its
 * loadFollowings on every swipe gesture.
 */
package app.fragments;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class FollowersRefreshListener2 implements SwipeRefreshLayout.OnRefreshListener {

    public final FollowingsFragment followersFragment;

    public FollowersRefreshListener2(FollowingsFragment followersFragment) {
        this.followersFragment = followersFragment;
    }

    @Override
    public void onRefresh() {
        followersFragment.loadFollowings();
    }
}
