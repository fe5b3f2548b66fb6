package app.ui.list;

/**
 * Drops every request error, so a failed follow leaves the label unchanged.
 */
public class NoOpErrorListener implements f.a.b.w.a {
    public NoOpErrorListener(FollowersAdapter adapter) {
    }

    @Override
    public void a(f.a.b.z error) {

    }
}
