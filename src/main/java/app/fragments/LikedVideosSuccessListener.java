/*
 * Handles the liked-videos response. It clears the fragment's videos, keeps the full "likedvideo"
 * array in likedVideos for later paging, and turns at most the first 15 entries into SortableClip
 * items. Like and comment counts go through GlobalClass.formatCount before they are stored. The
 * adapter is notified and the progress overlay hidden whether parsing succeeds or fails.
 */
package app.fragments;

import android.view.View;

import com.android.volley.Response;

import com.evnora.mojily.helper.GlobalClass;

import org.json.JSONArray;
import org.json.JSONObject;

import app.model.SortableClip;

public class LikedVideosSuccessListener implements Response.Listener<JSONObject> {
    public final LikedVideosFragment fragment;

    public LikedVideosSuccessListener(LikedVideosFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(JSONObject response) {
        JSONObject res = (JSONObject) response;
        // Cleared before parsing, so a response without the array leaves the grid empty.
        fragment.videos.clear();

        try {
            JSONArray jsonArray = res.getJSONArray("likedvideo");
            // Stored before any entry is read, so the scroll listener still has the array even if
            // an entry below fails.
            fragment.likedVideos = jsonArray;

            int maxLength = 15;
            // For example, 40 entries give 15 items now and 8 entries give all 8.
            int itemLength = maxLength > jsonArray.length() ? jsonArray.length() : maxLength;
            for (int i = 0; i < itemLength; i++) {
                SortableClip newModel = new SortableClip();
                newModel.layer = 0; // normal video
                newModel.videoPath = jsonArray.getJSONObject(i).getString("VideoPath");
                newModel.thumbPath = jsonArray.getJSONObject(i).getString("ThumPath");
                newModel.videoDescription = jsonArray.getJSONObject(i).getString("VideoDescription");
                newModel.profileUrl = jsonArray.getJSONObject(i).getString("ProfileUrl");
                newModel.userId = jsonArray.getJSONObject(i).getString("UserId");
                newModel.userName = jsonArray.getJSONObject(i).getString("UserName");
                newModel.sortKey = jsonArray.getJSONObject(i).getInt("VideoId");
                jsonArray.getJSONObject(i).getInt("SoundTrackId");
                newModel.soundTitle = jsonArray.getJSONObject(i).getString("SoundTitle");
                newModel.flag = jsonArray.getJSONObject(i).getInt("IsLiked");
                newModel.isLandscape = jsonArray.getJSONObject(i).getString("IsLandscape");
                newModel.videoLikes = GlobalClass.formatCount(jsonArray.getJSONObject(i).getInt("VideoLikes"));
                newModel.videoComments = GlobalClass.formatCount(jsonArray.getJSONObject(i).getInt("VideoCommets"));

                fragment.videos.add(newModel);
            }

        } catch (Exception e) {
            // A bad entry stops the loop. Entries parsed before it remain in videos, and the lines
            // below still run.
            fragment.progressLayout.setVisibility(View.INVISIBLE);
        }

        fragment.adapter.notifyDataSetChanged();
        fragment.progressLayout.setVisibility(View.INVISIBLE);
    }
}
