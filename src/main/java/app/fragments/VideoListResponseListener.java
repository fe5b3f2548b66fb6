/*
 * Appends the mainvideolist entries of a JSON response to HomeFragment.videos. The list is not
 * cleared first. Before each entry flagged IsAdsDisplayed == 1, it inserts an ad placeholder clip.
 * Afterwards it notifies the adapter and resets the endless-scroll state.
 */
package app.fragments;

import com.android.volley.Response;

import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

import app.model.SortableClip;

public class VideoListResponseListener implements Response.Listener<JSONObject> {
    public final HomeFragment fragment;

    public VideoListResponseListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(JSONObject response) {
        JSONObject resObj = (JSONObject) response;
        try {
            JSONArray jArray = resObj.getJSONArray("mainvideolist");
            // index is the 1-based position in the response, not in the videos list. With flags on
            // entries 3 and 7, adPosition ends as 7.
            int index = 0;
            for (int i = 0; i < jArray.length(); ++i) {
                index++;
                if ((jArray.getJSONObject(i).getInt("IsAdsDisplayed") == 1)) {
                    HomeFragment.adPosition = index;
                    final SortableClip clip = new SortableClip();
                    // An ad placeholder gets a random sortKey from 50000 to 99999 and layer 1. It
                    // carries no video fields.
                    clip.sortKey = new Random().nextInt(50000) + 50000;
                    clip.layer = 1;
                    fragment.videos.add(clip);
                }
                final SortableClip clip = new SortableClip();
                clip.layer = 0;
                clip.videoPath = jArray.getJSONObject(i).getString("VideoPath");
                clip.thumbPath = jArray.getJSONObject(i).getString("ThumPath");
                clip.videoDescription = jArray.getJSONObject(i).getString("VideoDescription");
                clip.profileUrl = jArray.getJSONObject(i).getString("ProfileUrl");
                clip.userId = jArray.getJSONObject(i).getString("UserId");
                clip.userName = jArray.getJSONObject(i).getString("UserName");
                // sortKey comes from VideoId, while ad placeholders use random keys.
                clip.sortKey = jArray.getJSONObject(i).getInt("VideoId");
                // SoundTrackId is read but not stored. It must still be an int, or the loop stops.
                jArray.getJSONObject(i).getInt("SoundTrackId");
                clip.soundTitle = jArray.getJSONObject(i).getString("SoundTitle");
                clip.flag = jArray.getJSONObject(i).getInt("IsLiked");
                clip.isLandscape = jArray.getJSONObject(i).getString("IsLandscape");
                clip.videoLikes = jArray.getJSONObject(i).getString("VideoLikes");
                clip.videoComments = jArray.getJSONObject(i).getString("VideoCommets");
                this.fragment.videos.add(clip);
                // Passing the list through a HashSet drops entries the set treats as equal, and it
                // keeps the list order, as the set is linked.
                HashSet<SortableClip> hashSet = new LinkedHashSet<SortableClip>();
                hashSet.addAll(this.fragment.videos);
                this.fragment.videos.clear();
                this.fragment.videos.addAll(hashSet);
            }
        } catch (Exception e) {
        }
        // Runs even when parsing fails, so the list shows every clip added before the failure.
        fragment.adapter.notifyDataSetChanged();
        fragment.scrollListener.resetState();
    }
}
