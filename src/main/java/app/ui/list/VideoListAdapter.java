/*
 * Grid of a user's posted clips. Each row shows the clip's thumbnail and like count, and tapping
 * the thumbnail opens UserPostedVideoListActivity with the whole list and the tapped position.
 */
package app.ui.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evnora.mojily.R;

import com.bumptech.glide.Glide;

import app.model.SortableClip;

import java.util.ArrayList;
import java.util.List;

public class VideoListAdapter extends RecyclerView.Adapter{

    public Context context;
    /**
     * Holds the same list object that was passed in, and that whole list is sent to the next
     * screen on a thumbnail tap.
     */
    public List<SortableClip> videos;

    public VideoListAdapter(Context c, ArrayList<SortableClip> input){
        context = c;
        videos = input;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.
                from(context).
                inflate(R.layout.user_profile_video_list_card,
                        parent,
                        false);

        return new VideoViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        VideoViewHolder h = (VideoViewHolder) holder;
        SortableClip c = videos.get(position);

        // Loads the clip's thumbPath into the thumbnail view.
        Glide.with(context).
                load(c.thumbPath).
                centerCrop().
                placeholder(R.drawable.videoplayerback).
                into(h.thumbnail);

        h.likeText.setText(c.videoLikes);

        // The listener keeps the position from bind time; the thumbnail request above crops to the
        // centre and shows videoplayerback until the image arrives.
        h.thumbnail.setOnClickListener(new VideoThumbClickListener(this, position));
    }

    @Override
    public int getItemCount() {
        return videos.size();
    }

    public class VideoViewHolder extends RecyclerView.ViewHolder {

        public ImageView thumbnail;
        public TextView likeText;


        /**
         * Views are found once, when the holder is created, and reused on every bind.
         */
        public VideoViewHolder(View itemView) {
            super(itemView);

            thumbnail = (ImageView) itemView.findViewById(R.id.ivVideothumb);
            likeText = (TextView) itemView.findViewById(R.id.tvVideoLike);


        }
    }
}
