package app.core;

public final class ResponseListener implements f.a.b.w.b {

    @Override
    public void b(Object response) {

        // The cast throws ClassCastException if the response is not a String.
        String msg = (String) response;

    }
}
