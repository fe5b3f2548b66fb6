package app.fragments;

public class SwipeRefreshStopListener implements f.a.b.w.a {
    public final HomeFragment fragment;

    public SwipeRefreshStopListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Any request error only stops the home pull-to-refresh spinner.
     */
    @Override
    public void a(f.a.b.z error) {
        this.fragment.refreshLayout.setRefreshing(false);
    }
}
