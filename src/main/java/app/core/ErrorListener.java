/*
 * Reports a failed request to AppRequests.userSession as false and sets the shared request tag to
 * "Error".
 */
package app.core;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class ErrorListener implements Response.ErrorListener {

    @Override
    public void onErrorResponse(VolleyError error) {

        AppRequests.userSession.onResult(false);
        AppRequests.requestTag = "Error";

    }

}
