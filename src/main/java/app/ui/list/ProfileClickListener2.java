/*
 * Opens a follower's profile through FollowersAdapter.openProfile; FollowersAdapter sets it on the
 * row's avatar, and it has the same effect as ProfileClickListener.
 */
package app.ui.list;

import android.view.View;

import app.model.ClipMeta;

public class ProfileClickListener2 implements View.OnClickListener {
    public final FollowersAdapter adapter;
    public final ClipMeta follower;

    public ProfileClickListener2(FollowersAdapter adapter, ClipMeta follower) {
        this.adapter = adapter;
        this.follower = follower;
    }

    @Override
    public void onClick(View view) {
        adapter.openProfile(follower);
    }
}
