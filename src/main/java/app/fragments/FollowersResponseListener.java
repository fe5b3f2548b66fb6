/*
 * Volley success callback for the followers request. It hands the JSON reply to
 * LoginFragment.saveUserIds along with the fragment's context and the storage key.
 */
package app.fragments;

import com.android.volley.Response;

import org.json.JSONObject;

/**
 * Stores ids from the "ProfileList" array under "follower_user" through LoginFragment.saveUserIds.
 * Any exception is caught and ignored.
 */
public class FollowersResponseListener implements Response.Listener<JSONObject> {
    public final LoginFragment activity;

    public FollowersResponseListener(LoginFragment activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(JSONObject response) {
        try {
            // activity.context is read when the response arrives, not when the listener is
            // created.
            LoginFragment.saveUserIds(activity.context, "follower_user", response, "ProfileList");
        } catch (Exception e) {
        }
    }
}
