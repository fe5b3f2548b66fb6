/*
 * Fills ProfileFragment's four counters from a stats response: posted videos, followers, following
 * and total likes. Each number is formatted with GlobalClass.formatCount.
 */
package app.fragments;

import com.android.volley.Response;

import com.evnora.mojily.helper.GlobalClass;

import org.json.JSONArray;
import org.json.JSONObject;

public class ProfileStatsResponseListener  implements Response.Listener<JSONObject> {
    public final ProfileFragment owner;

    public ProfileStatsResponseListener(ProfileFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(JSONObject result) {
        JSONObject response = (JSONObject) result;
        // Progress is hidden before parsing, so both success and failure end it.
        owner.progressLayout.setVisibility(8);
        try {
            JSONArray countArray = response.getJSONArray("VideoCount");
            // Every element in the array overwrites the same TextView, so the last element wins,
            // and an empty array leaves the old text.
            for (int j = 0; j < countArray.length(); j++) {
                String count = GlobalClass.formatCount(countArray.getJSONObject(j).getInt("VideoCount"));
                owner.postedVideoCountView.setText(count);
            }

            // The array keys and the field keys differ in case: "followers" holds "Followers", and
            // "following" holds "Following".
            JSONArray followersArray = response.getJSONArray("followers");
            for (int j = 0; j < followersArray.length(); j++) {
                String count = GlobalClass.formatCount(followersArray.getJSONObject(j).getInt("Followers"));
                owner.followersCountView.setText(count);
            }

            JSONArray followingArray = response.getJSONArray("following");
            for (int j = 0; j < followingArray.length(); j++) {
                String count = GlobalClass.formatCount(followingArray.getJSONObject(j).getInt("Following"));
                owner.followingsCountView.setText(count);
            }

            JSONArray likesArray = response.getJSONArray("TotalLikes");
            for (int j = 0; j < likesArray.length(); j++) {
                String count = GlobalClass.formatCount(likesArray.getJSONObject(j).getInt("TotalLikes"));
                owner.likesCountView.setText(count);
            }
        } catch (Exception e) {
            // A missing key stops parsing at that section. Counters set before it keep their new
            // values, and the later ones keep their old text.
            owner.progressLayout.setVisibility(8);
        }
    }
}
