/*
 * Opens a follower's profile through FollowersAdapter.openProfile when the name area of a row is
 * tapped.
 */
package app.ui.list;

import android.view.View;

import app.model.ClipMeta;

public class ProfileClickListener implements View.OnClickListener {
    private final FollowersAdapter adapter;
    private final ClipMeta item;

    public ProfileClickListener(FollowersAdapter adapter, ClipMeta item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        adapter.openProfile(item);
    }
}
