package app.core;

public final class ErrorListener implements f.a.b.w.a {

    @Override
    public void a(f.a.b.z error) {

        // Reports failure before setting the tag, so onResult still sees the previous tag.
        AppRequests.userSession.onResult(false);
        AppRequests.requestTag = "Error";

    }

}
