package app.core;

public final class StringResponseListener implements f.a.b.w.b {

    @Override
    public void b(Object baseRef) {

        // The response must be a String, or the cast throws. The tag is stored before onResult so
        // the callback sees it.
        AppRequests.requestTag = (String) baseRef;
        AppRequests.userSession.onResult(true);


    }
}
