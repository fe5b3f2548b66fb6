/*
 * Volley success callback that casts the response to String, which throws for any other type, and
 * keeps nothing.
 */
package app.core;

import com.android.volley.Response;

public final class ResponseListener implements Response.Listener {

    @Override
    public void onResponse(Object response) {

        String msg = (String) response;

    }
}
