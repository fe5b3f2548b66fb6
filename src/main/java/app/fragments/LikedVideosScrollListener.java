/*
 * Pages the liked-videos grid without any network call. When EndlessScrollListener calls
 * onLoadMore, up to 15 more entries are copied from the fragment's stored likedVideos array into
 * its videos list. The page and totalItemsCount arguments are not used. The size of the current
 * list marks where to resume. After each batch the adapter is notified and the listener's state is
 * reset.
 */
package app.fragments;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.core.EndlessScrollListener;
import app.model.SortableClip;

public class LikedVideosScrollListener extends EndlessScrollListener {
    public final LikedVideosFragment fragment;

    public LikedVideosScrollListener(LikedVideosFragment fragment, GridLayoutManager layoutManager) {
        super(layoutManager);
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
        // Entries are appended in array order starting at index 0, so the list size is the next
        // array index to read.
        int itemStart = fragment.videos.size();
        int itemEnd = fragment.videos.size() + 15;

        // Example: 15 shown, 40 in the array gives key2 30, and the loop reads indices 15 through
        // 29. With 20 in the array, key2 is 20.
        int key2 = itemEnd > fragment.likedVideos.length() ? fragment.likedVideos.length() : itemEnd;
        int i = itemStart;

        // When every entry is already shown, itemStart equals key2 and the loop adds nothing.
        while (i < key2) {
            try {
                SortableClip newModel = new SortableClip();
                newModel.layer = 0; // normal video
                newModel.videoPath = fragment.likedVideos.getJSONObject(i).getString("VideoPath");
                newModel.thumbPath = fragment.likedVideos.getJSONObject(i).getString("ThumPath");
                newModel.videoDescription = fragment.likedVideos.getJSONObject(i).getString("VideoDescription");
                newModel.profileUrl = fragment.likedVideos.getJSONObject(i).getString("ProfileUrl");
                newModel.userId = fragment.likedVideos.getJSONObject(i).getString("UserId");
                newModel.userName = fragment.likedVideos.getJSONObject(i).getString("UserName");
                newModel.sortKey = fragment.likedVideos.getJSONObject(i).getInt("VideoId");
                fragment.likedVideos.getJSONObject(i).getInt("SoundTrackId");
                newModel.soundTitle = fragment.likedVideos.getJSONObject(i).getString("SoundTitle");
                newModel.flag = fragment.likedVideos.getJSONObject(i).getInt("IsLiked");
                newModel.isLandscape = fragment.likedVideos.getJSONObject(i).getString("IsLandscape");

                newModel.videoLikes = fragment.likedVideos.getJSONObject(i).getString("VideoLikes");
                newModel.videoComments = fragment.likedVideos.getJSONObject(i).getString("VideoCommets");

                fragment.videos.add(newModel);
            } catch (Exception e) {
                // A malformed entry ends this batch at that point. Items read before it stay in
                // the list.
                break;
            }
            i++;
        }
        fragment.adapter.notifyDataSetChanged();

        // Called after every batch, whether or not any items were added.
        fragment.scrollListener.resetState();
    }

}
