/*
 * Volley success callback for the mark-read request; the raw Listener type accepts any response
 * object.
 */
package app.core;

import com.android.volley.Response;

/**
 * Reply to a mark-read request; the body is ignored.
 */
public final class ReadNotificationSuccessListener implements Response.Listener {

    @Override
    public void onResponse(Object response) {
    }
}
