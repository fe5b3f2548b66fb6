/*
 * Refills FollowingsFragment's users list from the "ProfileList" array, one ClipMeta per entry,
 * then redraws the list. The spinner is stopped before parsing.
 */
package app.fragments;

import com.android.volley.Response;

import app.model.ClipMeta;

import org.json.JSONArray;
import org.json.JSONObject;

public class UsersResponseListener implements Response.Listener<JSONObject> {

    public final FollowingsFragment usersFragment;

    public UsersResponseListener(FollowingsFragment usersFragment) {
        this.usersFragment = usersFragment;
    }

    @Override
    public void onResponse(JSONObject o) {
        JSONObject response = (JSONObject) o;
        // The list is cleared first, so a refresh replaces the previous users instead of
        // appending.
        usersFragment.users.clear();
        usersFragment.refreshLayout.setRefreshing(false);
        try {
            JSONArray array = response.getJSONArray("ProfileList");
            for (int i = 0; i < array.length(); i++) {
                ClipMeta meta = new ClipMeta();
                meta.target = array.getJSONObject(i).getString("UID");
                meta.date = array.getJSONObject(i).getString("Name");
                meta.author = array.getJSONObject(i).getString("UserName");
                meta.tag = array.getJSONObject(i).getString("UserBio");
                meta.source = array.getJSONObject(i).getString("ProfileUrl");
                // IsFollowing is read as an int into the height field; a missing key or a
                // non-numeric value throws and ends the loop.
                meta.height = array.getJSONObject(i).getInt("IsFollowing");
                usersFragment.users.add(meta);
            }
            // The adapter is notified only after every entry parsed; a parse failure skips this
            // call.
            usersFragment.adapter.notifyDataSetChanged();
        } catch (Exception e) {
            usersFragment.refreshLayout.setRefreshing(false);
        }
    }
}
