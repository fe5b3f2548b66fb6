package app.fragments;

/**
 * On failure, only the spinner is stopped, and the list keeps its previous entries.
 */
public class ProfileListErrorListener implements f.a.b.w.a {
    public final FollowersFragment owner;

    public ProfileListErrorListener(FollowersFragment owner) {
        this.owner = owner;
    }

    @Override
    public void a(f.a.b.z error) {
        owner.refreshLayout.setRefreshing(false);
    }
}
