/*
 * An endless-scroll listener for the MyVideosFragment grid. On each load it turns up to 15 more
 * entries of videoArray into clips and appends them to videos. It then notifies the adapter and
 * resets the fragment's paging listener.
 */
package app.fragments;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.core.EndlessScrollListener;
import app.model.SortableClip;

public class VideoPagingListener extends EndlessScrollListener {
    public final MyVideosFragment parent;

    /**
     * This pages through parent.videoArray, which FeedResponseListener fills, adding clips after
     * those already shown.
     */
    public VideoPagingListener(MyVideosFragment parent, GridLayoutManager layoutManager) {
        super(layoutManager);
        this.parent = parent;
    }

    @Override
    public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
        MyVideosFragment parent = this.parent;
        // sz is both the number of clips shown and the index of the next array entry. This holds
        // because FeedResponseListener fills videos from index 0 in array order.
        int sz = parent.videos.size();
        // A page adds at most 15 clips, capped by the array length. With 15 shown and 22 entries,
        // maxSize is 30, capped to 22, so entries 15 to 21 are added.
        int maxSize = sz + 15;
        if (maxSize > parent.videoArray.length()) {
            maxSize = parent.videoArray.length();
        }
        while (sz < maxSize) {
            try {
                SortableClip clip = new SortableClip();
                clip.layer = 0;
                clip.videoPath = parent.videoArray.getJSONObject(sz).getString("VideoPath");
                clip.thumbPath = parent.videoArray.getJSONObject(sz).getString("ThumPath");
                clip.videoDescription = parent.videoArray.getJSONObject(sz).getString("VideoDescription");
                clip.profileUrl = parent.videoArray.getJSONObject(sz).getString("ProfileUrl");
                clip.userId = parent.videoArray.getJSONObject(sz).getString("UserId");
                clip.userName = parent.videoArray.getJSONObject(sz).getString("UserName");
                clip.sortKey = parent.videoArray.getJSONObject(sz).getInt("VideoId");
                // SoundTrackId is read but not stored. It must still be an int, or the page stops
                // at this entry.
                parent.videoArray.getJSONObject(sz).getInt("SoundTrackId");
                clip.soundTitle = parent.videoArray.getJSONObject(sz).getString("SoundTitle");
                clip.flag = parent.videoArray.getJSONObject(sz).getInt("IsLiked");
                clip.isLandscape = parent.videoArray.getJSONObject(sz).getString("IsLandscape");
                clip.videoLikes = parent.videoArray.getJSONObject(sz).getString("VideoLikes");
                clip.videoComments = parent.videoArray.getJSONObject(sz).getString("VideoCommets");
                this.parent.videos.add(clip);
                sz += 1;
            } catch (Exception ex2) {
                // A malformed entry ends this page. Because sz is not advanced, the next load
                // starts again at that same entry.
                break;
            }
        }
        this.parent.videoAdapter.notifyDataSetChanged();
        this.parent.pagingListener.resetState();
    }
}
