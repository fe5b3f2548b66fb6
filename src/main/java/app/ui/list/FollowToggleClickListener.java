/*
 * On a click, opens the profile of the row's ClipMeta item through the adapter's openProfile, the
 * same as FollowClickListener.
 */
package app.ui.list;

import android.view.View;

import app.model.ClipMeta;

public class FollowToggleClickListener implements View.OnClickListener {
    public final FollowAdapter presenter;
    public final ClipMeta item;

    public FollowToggleClickListener(FollowAdapter presenter, ClipMeta item) {
        this.presenter = presenter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        presenter.openProfile(item);
    }
}
