/*
 * Pull-to-refresh handler for FavoriteSoundFragment: playback is released before the favorites are
 * requested again, so no sound keeps playing during the reload.
 */
package app.fragments;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * The enclosing FavoriteSoundFragment.
     */
    public final FavoriteSoundFragment owner;

    public RefreshListener(FavoriteSoundFragment owner) { this.owner = owner; }

    @Override
    public void onRefresh() {
        owner.releasePlayer();
        owner.loadFavoriteSounds();
    }
}
