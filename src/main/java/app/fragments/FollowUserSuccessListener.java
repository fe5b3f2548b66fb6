/*
 * Volley success handler that passes the JSON response to LoginFragment.saveUserIds, with the
 * fragment's context and the keys "follow_user" and "ProfileList".
 */
package app.fragments;

import com.android.volley.Response;

import org.json.JSONObject;

public class FollowUserSuccessListener implements Response.Listener<JSONObject> {
    public final LoginFragment activity;

    public FollowUserSuccessListener(LoginFragment activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(JSONObject response) {
        JSONObject res = (JSONObject) response;
        // Any exception thrown while saving is caught, and nothing else happens.
        try {
            LoginFragment.saveUserIds(activity.context, "follow_user", res, "ProfileList");
        } catch (Exception e) {
        }
    }
}
