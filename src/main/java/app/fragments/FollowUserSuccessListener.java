package app.fragments;

import org.json.JSONObject;

/**
 * Stores ids from the "ProfileList" array under "follow_user" through LoginFragment.saveUserIds.
 * Any exception is caught and ignored.
 */
public class FollowUserSuccessListener implements f.a.b.w.b {
    public final LoginFragment activity;

    public FollowUserSuccessListener(LoginFragment activity) {
        this.activity = activity;
    }

    @Override
    public void b(Object response) {
        JSONObject res = (JSONObject) response;
        try {
            LoginFragment.saveUserIds(activity.context, "follow_user", res, "ProfileList");
        } catch (Exception e) {
        }
    }
}
