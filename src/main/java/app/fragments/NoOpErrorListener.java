package app.fragments;

/**
 * Errors are dropped, and the HomeFragment argument is not kept.
 */
public class NoOpErrorListener implements f.a.b.w.a {

    public NoOpErrorListener(HomeFragment fragment) {
    }

    @Override
    public void a(f.a.b.z error) {
        // do nothing
    }
}
