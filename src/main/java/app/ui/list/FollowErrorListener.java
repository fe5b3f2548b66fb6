package app.ui.list;

public class FollowErrorListener implements f.a.b.w.a {
    public FollowErrorListener(FollowAdapter presenter) {
    }

    /**
     * Errors are dropped, so a failed follow leaves the button label unchanged.
     */
    @Override
    public void a(f.a.b.z error) {

    }
}
