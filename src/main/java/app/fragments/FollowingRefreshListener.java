/*
 * Pull-to-refresh handler that reloads the given UserSearchFragment's results by calling its
 * loadUsers whenever the user swipes down.
 */
package app.fragments;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class FollowingRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    public final UserSearchFragment followingFragment;

    public FollowingRefreshListener(UserSearchFragment followingFragment) {
        this.followingFragment = followingFragment;
    }

    @Override
    public void onRefresh() {
        followingFragment.loadUsers();
    }
}
