/*
 * Turns the followers response into ClipMeta items for FollowersFragment and notifies its adapter.
 */
package app.fragments;

import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONObject;

import app.model.ClipMeta;
import app.ui.list.FollowAdapter;

public class ProfileListResponseListener implements Response.Listener<JSONObject> {
    public final FollowersFragment owner;

    public ProfileListResponseListener(FollowersFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(JSONObject result) {
        JSONObject response = (JSONObject) result;
        // The list is cleared before parsing. If parsing throws, the exception skips
        // notifyDataSetChanged, so the adapter is not notified of the cleared or partly filled
        // list.
        owner.followers.clear();
        owner.refreshLayout.setRefreshing(false);
        try {
            JSONArray profilelist= response.getJSONArray("ProfileList");
            for (int j = 0; j < profilelist.length(); j++) {
                ClipMeta feedItem = new ClipMeta();
                // The ClipMeta fields hold profile data: UID goes to target, Name to date,
                // UserName to author, UserBio to tag and ProfileUrl to source.
                feedItem.target = profilelist.getJSONObject(j).getString("UID");
                feedItem.date = profilelist.getJSONObject(j).getString("Name");
                feedItem.author = profilelist.getJSONObject(j).getString("UserName");
                feedItem.tag = profilelist.getJSONObject(j).getString("UserBio");
                feedItem.source = profilelist.getJSONObject(j).getString("ProfileUrl");
                // getInt throws when IsFollowing is missing or not numeric, which ends the loop at
                // that entry.
                feedItem.height = profilelist.getJSONObject(j).getInt("IsFollowing");

                owner.followers.add(feedItem);
            }
            FollowAdapter adapter = owner.followersAdapter;
            adapter.notifyDataSetChanged();

        } catch (Exception e) {
            owner.refreshLayout.setRefreshing(false);
        }
    }
}
