package app.fragments;

import com.android.volley.Response;

import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

import app.model.SortableClip;

/**
 * First load and pull-to-refresh of the home feed: the list is cleared and refilled from
 * "mainvideolist", and the refresh spinner is stopped. VideoListResponseListener is the
 * load-more twin that appends.
 */
public class VideoFeedResponseListener implements Response.Listener<JSONObject> {
    public final HomeFragment fragment;

    public VideoFeedResponseListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(JSONObject response) {
        fragment.videos.clear();
        fragment.refreshLayout.setRefreshing(false);
        try {
            JSONArray jArray = response.getJSONArray("mainvideolist");
            int index = 0;
            for (int i = 0; i < jArray.length(); ++i) {
                index++;
                // A flagged video gets an extra layer-1 (ad) clip before it, as in
                // VideoListResponseListener.
                if ((jArray.getJSONObject(i).getInt("IsAdsDisplayed") == 1)) {
                    HomeFragment.adPosition = index;
                    final SortableClip clip = new SortableClip();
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
                clip.sortKey = jArray.getJSONObject(i).getInt("VideoId");
                jArray.getJSONObject(i).getInt("SoundTrackId");
                clip.soundTitle = jArray.getJSONObject(i).getString("SoundTitle");
                clip.flag = jArray.getJSONObject(i).getInt("IsLiked");
                clip.isLandscape = jArray.getJSONObject(i).getString("IsLandscape");
                clip.videoLikes = jArray.getJSONObject(i).getString("VideoLikes");
                clip.videoComments = jArray.getJSONObject(i).getString("VideoCommets");
                this.fragment.videos.add(clip);
                // Same de-duplication by sortKey, in list order, as the load-more listener.
                HashSet<SortableClip> hashSet = new LinkedHashSet<SortableClip>();
                hashSet.addAll(this.fragment.videos);
                this.fragment.videos.clear();
                this.fragment.videos.addAll(hashSet);
            }
        } catch (Exception e) {
        }
        // Clips read before a parse failure are kept and shown. The adapter is set again rather
        // than notified, so the rows are laid out anew and VideoScrollListener gets the callback
        // that FeedRefreshListener's -1 waits for: a pull happens at the top, where a notify
        // changes no visible position and the released player would stay.
        fragment.videoList.setAdapter(fragment.adapter);
        fragment.scrollListener.resetState();
    }
}
