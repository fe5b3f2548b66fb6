/*
 * A Volley success listener for login. A reply of "LoggedIn" or "Success", compared
 * case-insensitively, replaces the shared AppRequests.userSession and marks the user registered.
 * Any other reply changes nothing.
 */
package app.core;

import com.android.volley.Response;

import android.content.Context;

import app.ads.SharedPrefsHelper;

public final class LoginResponseListener implements Response.Listener {
    public final Context context;

    public LoginResponseListener(Context context) {
        this.context = context;
    }

    @Override
    public void onResponse(Object response) {
        // The cast throws ClassCastException if the response is not a String.
        String result = (String) response;
        if (result != null && (result.equalsIgnoreCase("LoggedIn") || result.equalsIgnoreCase("Success"))) {
            AppRequests.userSession = new SharedPrefsHelper(this.context);
            AppRequests.userSession.setRegistered(true);
        }
    }
}
