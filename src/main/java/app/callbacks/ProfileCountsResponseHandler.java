/*
 * Volley success listener for the profile counts request. It hides the progress bar, then reads
 * five JSON arrays and writes formatted counts and the follow state into the ProfileViewActivity's
 * text views. Each array is walked in full, so when one holds several objects the last one's value
 * is what stays on screen. A missing key or a wrong type throws into the catch, which stops
 * parsing at that point.
 */
package app.callbacks;

import android.view.View;

import com.android.volley.Response;
import com.evnora.mojily.activities.ProfileViewActivity;
import com.evnora.mojily.helper.GlobalClass;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Handles success/parse-error responses from the profile view counts API call.
 */
public class ProfileCountsResponseHandler implements Response.Listener<JSONObject> {

    public final ProfileViewActivity activity;

    public ProfileCountsResponseHandler(ProfileViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(JSONObject response_) {
        // The progress bar is hidden before any parsing, so it disappears even when the body
        // cannot be read.
        activity.rlProfileProgressBar.setVisibility(View.GONE);
        try {
            JSONArray getVideoCount = response_.getJSONArray("VideoCount");
            String count_;
            for (int i = 0; i < getVideoCount.length(); i++) {
                JSONObject object1 = getVideoCount.getJSONObject(i);
                // GlobalClass.formatCount turns the integer into the shown text; the format itself
                // is defined in that helper.
                count_ = GlobalClass.formatCount(object1.getInt("VideoCount"));
                activity.tvPostedVideoCount.setText(count_);
            }
            JSONArray getFollowers = response_.getJSONArray("followers");
            for (int i = 0; i < getFollowers.length(); i++) {
                JSONObject object1 = getFollowers.getJSONObject(i);
                count_ = GlobalClass.formatCount(object1.getInt("Followers"));
                activity.tvFollowersCount.setText(count_);
            }
            JSONArray getFollowings = response_.getJSONArray("following");
            for (int i = 0; i < getFollowings.length(); i++) {
                JSONObject object1 = getFollowings.getJSONObject(i);
                count_ = GlobalClass.formatCount(object1.getInt("Following"));
                activity.tvFollowingsCount.setText(count_);
            }
            // IsFollowing is read as a string and kept in activity.placeholder for the activity's
            // own use; "1" in any letter case shows Unfollow, and any other value shows Follow.
            JSONArray getIsFollowing = response_.getJSONArray("IsFollowings");
            for (int i = 0; i < getIsFollowing.length(); i++) {
                JSONObject object1 = getIsFollowing.getJSONObject(i);
                activity.placeholder = object1.getString("IsFollowing");
                if (activity.placeholder.equalsIgnoreCase("1")) {
                    activity.tvFollowUnfollow.setText("Unfollow");
                } else {
                    activity.tvFollowUnfollow.setText("Follow");
                }
            }
            JSONArray getTotalLikes = response_.getJSONArray("TotalLikes");
            for (int i = 0; i < getTotalLikes.length(); i++) {
                JSONObject object1 = getTotalLikes.getJSONObject(i);
                count_ = GlobalClass.formatCount(object1.getInt("TotalLikes"));
                activity.tvLikesCount.setText(count_);
            }
        } catch (Exception e) {
            // Views written before the failing key keep their new text, while the views after it
            // keep whatever they showed before.
            activity.rlProfileProgressBar.setVisibility(View.GONE);
        }
    }
}
