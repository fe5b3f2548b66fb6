/*
 * Handles the video-search response. It clears the fragment's videos and turns every entry of the
 * "post" array into a SortableClip, including the profile name and bio. It then notifies the
 * adapter and hides the progress overlay.
 */
package app.fragments;

import android.view.View;

import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONObject;

import app.model.SortableClip;

public class VideoSearchSuccessListener implements Response.Listener<JSONObject> {
    public final VideoSearchFragment fragment;

    public VideoSearchSuccessListener(VideoSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(JSONObject response) {
        JSONObject res = (JSONObject) response;
        // Cleared before parsing, so a reply without a "post" array leaves the list's data empty.
        fragment.videos.clear();
        try {
            JSONArray jsonArray = res.getJSONArray("post");
            for (int i = 0; i < jsonArray.length(); i++) {
                SortableClip newModel = new SortableClip();
                newModel.layer = 0; // normal video
                newModel.videoPath = jsonArray.getJSONObject(i).getString("VideoPath");
                newModel.thumbPath = jsonArray.getJSONObject(i).getString("ThumPath");
                newModel.videoDescription = jsonArray.getJSONObject(i).getString("VideoDescription");
                newModel.profileUrl = jsonArray.getJSONObject(i).getString("ProfileUrl");
                newModel.userId = jsonArray.getJSONObject(i).getString("UserId");
                newModel.userName = jsonArray.getJSONObject(i).getString("UserName");
                newModel.profileName = jsonArray.getJSONObject(i).getString("ProfileName");
                newModel.userBio = jsonArray.getJSONObject(i).getString("UserBio");
                newModel.sortKey = jsonArray.getJSONObject(i).getInt("VideoId");
                jsonArray.getJSONObject(i).getInt("SoundTrackId");
                newModel.soundTitle = jsonArray.getJSONObject(i).getString("SoundTitle");
                newModel.flag = jsonArray.getJSONObject(i).getInt("IsLiked");
                // Like and comment counts are kept as the strings returned by the server.
                newModel.videoLikes = jsonArray.getJSONObject(i).getString("VideoLikes");
                newModel.videoComments = jsonArray.getJSONObject(i).getString("VideoCommets");
                newModel.isLandscape = jsonArray.getJSONObject(i).getString("IsLandscape");

                fragment.videos.add(newModel);
            }
            // This line runs only when every entry parses. On failure the catch only hides the
            // overlay.
            fragment.adapter.notifyDataSetChanged();
            fragment.progressLayout.setVisibility(View.INVISIBLE);

        } catch (Exception e) {
            e.getMessage();
            fragment.progressLayout.setVisibility(View.INVISIBLE);
        }
    }
}
