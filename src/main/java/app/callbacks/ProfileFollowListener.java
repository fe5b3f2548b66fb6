/*
 * Handles a successful follow or unfollow response by updating the follower count and flipping the
 * button text in ProfileViewActivity.
 */
package app.callbacks;

import com.android.volley.Response;
import com.evnora.mojily.activities.ProfileViewActivity;

public class ProfileFollowListener implements Response.Listener<String> {
    public final ProfileViewActivity activity;
    public final String action;

    public ProfileFollowListener(ProfileViewActivity activity, String action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public void onResponse(String response) {
        // The count update gets the button text from before the flip, so it sees Follow before the
        // text becomes Unfollow. An action that matches neither word changes nothing.
        if (this.action.equalsIgnoreCase("Follow")) {
            this.activity.updateFollowersCount(this.activity.tvFollowUnfollow.getText().toString());
            this.activity.tvFollowUnfollow.setText("Unfollow");
        }
        if (this.action.equalsIgnoreCase("Unfollow")) {
            this.activity.updateFollowersCount(this.activity.tvFollowUnfollow.getText().toString());
            this.activity.tvFollowUnfollow.setText("Follow");
        }
    }
}
