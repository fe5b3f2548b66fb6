package app.core;

/**
 * Error listener that ignores every error; failures routed here go unreported.
 */
public final class NoOpErrorListener implements f.a.b.w.a {
    public NoOpErrorListener() {
    }

    @Override
    public void a(f.a.b.z error) {
    }
}
