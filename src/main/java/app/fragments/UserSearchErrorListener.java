package app.fragments;

/**
 * On a failed search this only stops the spinner; the list keeps its rows.
 */
public class UserSearchErrorListener implements f.a.b.w.a {
    public final UserSearchFragment fragment;

    public UserSearchErrorListener(UserSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(f.a.b.z error) {
        fragment.refreshLayout.setRefreshing(false);
    }
}
