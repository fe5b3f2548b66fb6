/*
 * Handles the user-search response. It rebuilds the fragment's users list from the "ProfileList"
 * array, one ClipMeta per entry, then notifies the adapter.
 */
package app.fragments;

import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONObject;

import app.model.ClipMeta;

public class UserSearchSuccess implements Response.Listener<JSONObject> {
    public final UserSearchFragment fragment;

    public UserSearchSuccess(UserSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(JSONObject response) {
        JSONObject res = (JSONObject) response;

        // Old results are cleared before parsing, and the spinner stops whatever the outcome.
        fragment.users.clear();
        fragment.refreshLayout.setRefreshing(false);

        try {
            JSONArray jsonArray = res.getJSONArray("ProfileList");
            for (int i = 0; i < jsonArray.length(); i++) {
                ClipMeta newModel = new ClipMeta();
                newModel.target = jsonArray.getJSONObject(i).getString("UID");
                newModel.author = jsonArray.getJSONObject(i).getString("DisplayName");
                newModel.tag = jsonArray.getJSONObject(i).getString("UserBio");
                newModel.date = jsonArray.getJSONObject(i).getString("Name");
                newModel.source = jsonArray.getJSONObject(i).getString("ProfileUrl");
                // IsFollowing is read as an integer, so a non-integer value throws and ends the
                // loop.
                newModel.height = jsonArray.getJSONObject(i).getInt("IsFollowing");

                fragment.users.add(newModel);
            }
            fragment.adapter.notifyDataSetChanged();

        } catch (Exception e) {
            // notifyDataSetChanged above runs only when every entry parses. On a parse error only
            // this line runs.
            fragment.refreshLayout.setRefreshing(false);
        }
    }
}
