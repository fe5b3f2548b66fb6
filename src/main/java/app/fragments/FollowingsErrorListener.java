package app.fragments;

/**
 * On a failed followings request this only stops the spinner; rows already shown stay.
 */
public class FollowingsErrorListener implements f.a.b.w.a {
    public final FollowingsFragment fragment;

    public FollowingsErrorListener(FollowingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(f.a.b.z error) {
        fragment.refreshLayout.setRefreshing(false);
    }
}
