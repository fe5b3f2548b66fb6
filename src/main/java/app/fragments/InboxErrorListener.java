package app.fragments;

public class InboxErrorListener implements f.a.b.w.a {

    public final InboxFragment inboxFragment;

    public InboxErrorListener(InboxFragment inboxFragment) {
        this.inboxFragment = inboxFragment;
    }

    @Override
    public void a(f.a.b.z error) {
        // An error only stops the spinner. The lists keep their previous content.
        inboxFragment.refreshLayout.setRefreshing(false);
    }
}
