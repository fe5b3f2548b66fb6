/*
 * When the row is clicked, opens the profile for the row's ClipMeta item through the adapter's
 * openProfile.
 */
package app.ui.list;

import android.view.View;

import app.model.ClipMeta;

public class FollowClickListener implements View.OnClickListener {
    public final FollowAdapter presenter;
    public final ClipMeta item;

    public FollowClickListener(FollowAdapter presenter, ClipMeta item) {
        this.presenter = presenter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        presenter.openProfile(item);
    }
}
