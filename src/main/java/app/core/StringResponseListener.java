/*
 * On success, stores the response text in AppRequests.requestTag and then reports true to
 * AppRequests.userSession, so the tag is already set when that callback runs.
 */
package app.core;

import com.android.volley.Response;

public final class StringResponseListener implements Response.Listener {

    @Override
    public void onResponse(Object baseRef) {

        AppRequests.requestTag = (String) baseRef;
        AppRequests.userSession.onResult(true);


    }
}
