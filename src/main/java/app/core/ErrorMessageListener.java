/*
 * Volley error callback whose only action is to format the error into a local string.
 */
package app.core;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class ErrorMessageListener implements Response.ErrorListener {

    @Override
    public void onErrorResponse(VolleyError error) {

        String msg = "msg==>" + error;
    }
}
