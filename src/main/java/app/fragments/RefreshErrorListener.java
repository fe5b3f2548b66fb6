package app.fragments;

public class RefreshErrorListener implements f.a.b.w.a {

    /**
     * The enclosing FavoriteSoundFragment.
     */
    public final FavoriteSoundFragment owner;

    public RefreshErrorListener(FavoriteSoundFragment owner) { this.owner = owner; }

    /**
     * On failure only the refresh spinner stops. The list keeps what it showed before.
     */
    @Override
    public void a(f.a.b.z error)
    {


        owner.refreshLayout.setRefreshing(false);
    }
}
