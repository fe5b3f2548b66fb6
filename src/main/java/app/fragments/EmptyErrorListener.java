package app.fragments;

/**
 * Request errors are ignored: nothing is shown and nothing is retried. The owner is not stored.
 */
public class EmptyErrorListener implements f.a.b.w.a {

    public EmptyErrorListener(InboxFragment owner) {
    }

    @Override
    public void a(f.a.b.z error) { }
}
