/*
 * A Volley string request that carries three form fields. Volley reads getParams when it builds
 * the request body, which happens after the constructor has assigned the three final fields.
 */
package app.core;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Marks notifications read: the notification id with command "Read", or "0" with "ReadAll".
 */
public final class ReadNotificationRequest extends StringRequest {
    public final String userId;
    public final String notificationId;
    public final String command;

    @Override
    public Map<String, String> getParams() {
        // A LinkedHashMap keeps insertion order, so the encoded body always lists UserId, SrNo and
        // Command in that order.
        Map<String, String> params = new LinkedHashMap<String, String>();
        params.put("UserId", userId);
        params.put("SrNo", notificationId);
        params.put("Command", command);
        return params;
    }

    public ReadNotificationRequest(int method, String url, Response.Listener listener, Response.ErrorListener errorListener, String userId, String notificationId, String command) {
        super(method, url, listener, errorListener);
        this.userId = userId;
        this.notificationId = notificationId;
        this.command = command;
    }
}
