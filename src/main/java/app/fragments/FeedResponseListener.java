/*
 * Fills MyVideosFragment with the first page of a video feed from a JSON response. The whole post
 * array is kept on the fragment and on its adapter, and VideoPagingListener later builds further
 * pages from that same array. The progress layout is hidden whether parsing succeeds or fails.
 */
package app.fragments;

import android.view.View;

import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONObject;

import app.model.SortableClip;

public class FeedResponseListener implements Response.Listener<JSONObject> {
    public final MyVideosFragment fragment;

    public FeedResponseListener(MyVideosFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(JSONObject response) {
        JSONObject resObj = (JSONObject) response;
        // The list is cleared before parsing, so each response replaces the previous feed rather
        // than adding to it.
        fragment.videos.clear();
        try {
            JSONArray jArray = resObj.getJSONArray("post");
            // Only the first page becomes clips here; the rest of the array stays for paging.
            fragment.videoArray = jArray;
            fragment.videoAdapter.videoArray = jArray;
            // The first page holds at most 15 clips. An array of 40 entries gives 15, and one of 9
            // gives 9.
            int maxSize = 15;
            if (maxSize > jArray.length()) {
                maxSize = jArray.length();
            }
            for (int i = 0; i < maxSize; ++i) {
                final SortableClip clip = new SortableClip();
                // Layer 0 marks a regular video clip. VideoListResponseListener uses layer 1 for
                // ad placeholders.
                clip.layer = 0;
                clip.videoPath = jArray.getJSONObject(i).getString("VideoPath");
                clip.thumbPath = jArray.getJSONObject(i).getString("ThumPath");
                clip.videoDescription = jArray.getJSONObject(i).getString("VideoDescription");
                clip.profileUrl = jArray.getJSONObject(i).getString("ProfileUrl");
                clip.userId = jArray.getJSONObject(i).getString("UserId");
                clip.userName = jArray.getJSONObject(i).getString("UserName");
                clip.sortKey = jArray.getJSONObject(i).getInt("VideoId");
                // SoundTrackId is read but not stored. It must still be an int, or the parse stops
                // here.
                jArray.getJSONObject(i).getInt("SoundTrackId");
                clip.soundTitle = jArray.getJSONObject(i).getString("SoundTitle");
                clip.flag = jArray.getJSONObject(i).getInt("IsLiked");
                clip.isLandscape = jArray.getJSONObject(i).getString("IsLandscape");
                clip.videoLikes = jArray.getJSONObject(i).getString("VideoLikes");
                clip.videoComments = jArray.getJSONObject(i).getString("VideoCommets");
                fragment.videos.add(clip);
            }
            fragment.videoAdapter.notifyDataSetChanged();
            fragment.progressLayout.setVisibility(View.INVISIBLE);
        } catch (Exception e) {
            fragment.progressLayout.setVisibility(View.INVISIBLE);
        }
    }
}
