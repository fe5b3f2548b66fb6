package app.core;

/**
 * Error callback that only formats the error into a local string.
 */
public final class LogErrorListener implements f.a.b.w.a {

    @Override
    public void a(f.a.b.z error) {

        String msg = "msg==>" + error;
    }
}
