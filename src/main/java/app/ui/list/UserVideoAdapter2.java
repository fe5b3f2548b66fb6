package app.ui.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evnora.mojily.R;
import com.evnora.mojily.helper.GlobalClass;

import app.ads.SharedPrefsHelper;
import app.model.SortableClip;

import com.bumptech.glide.Glide;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for the grid of a user's posted videos.
 */
public class UserVideoAdapter2 extends RecyclerView.Adapter {

    public Context context;
    /**
     * This adapter's own list, which its listeners reach through it; a new adapter has its own.
     */
    public List<SortableClip> videoList;
    public SharedPrefsHelper session;
    public String userId;
    public String videoId;
    /**
     * The full reply that MyVideosFragment pages from; a deleted row is removed from it as well.
     */
    public JSONArray videoArray;

    public UserVideoAdapter2(Context context, ArrayList<SortableClip> videoList) {
        this.context = context;
        // The empty list is replaced at once. Afterwards videoList is the caller's own list, so
        // removals here are also seen by the caller.
        this.videoList = new ArrayList<>();
        this.videoList = videoList;
        session = new SharedPrefsHelper(context);
        userId = session.getUserId();
    }

    @Override
    public int getItemCount() {
        return videoList.size();
    }

    /**
     * Ids are positions, so an item's id changes when an earlier item is removed.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    // Create new views (invoked by the layout manager)

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context)
                .inflate(R.layout.user_profile_video_list_card, parent, false);

        VideoViewHolder vh = new VideoViewHolder(v);

        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final VideoViewHolder vh = (VideoViewHolder) holder;
        final SortableClip video = videoList.get(position);
        // videoId holds the owner's user id and is overwritten on every bind. video.userId must
        // not be null, or equals below throws.
        this.videoId = video.userId;
        Glide.with(context).load(video.thumbPath)
                .centerCrop()
                .placeholder(R.drawable.videoplayerback)
                .into(vh.thumbnail);

        // only the owner of the video may delete it
        if (videoId.equals(userId) && !videoId.isEmpty() && !userId.isEmpty()) {
            vh.deleteButton.setVisibility(View.VISIBLE);
        } else {
            vh.deleteButton.setVisibility(View.GONE);
        }

        // videoLikes must be a decimal integer string, or binding throws NumberFormatException.
        vh.likeCount.setText(GlobalClass.formatCount(Integer.parseInt(video.videoLikes)));
        vh.thumbnail.setOnClickListener(new OpenVideoListClickListener(this, position));
        // position is fixed at bind time, so after a removal a click uses the old index until the
        // row is bound again.
        vh.deleteButton.setOnClickListener(new DeleteVideoClickListener(this, position, video));
    }

    public class VideoViewHolder extends RecyclerView.ViewHolder {
        public ImageView thumbnail;
        public TextView likeCount;
        public ImageView deleteButton;

        public VideoViewHolder(View view) {
            super(view);
            thumbnail = view.findViewById(R.id.ivVideothumb);
            likeCount = view.findViewById(R.id.tvVideoLike);
            deleteButton = view.findViewById(R.id.ivVideoDelete);
        }
    }
}
