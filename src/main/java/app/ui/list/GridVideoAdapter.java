/*
 * Turns each TimeInfo of the caller's list into a grid cell: a cropped thumbnail taken from the
 * file at name and a duration label built from milliseconds.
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

import app.model.TimeInfo;

import java.util.List;
import java.util.Locale;

/**
 * Album grid cells: the thumbnail of the media file at name, with its duration in minutes and
 * seconds.
 */
public class GridVideoAdapter extends RecyclerView.Adapter {

    public Context context;
    public List<TimeInfo> videos;
    public UploadCallback uploadCallback;

    public GridVideoAdapter(Context context, List<TimeInfo> videos) {
        this.context = context;
        this.videos = videos;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_grid_video, parent, false);
        return new GridVideoViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        GridVideoViewHolder h = (GridVideoViewHolder) holder;
        TimeInfo video = videos.get(position);

        // Glide is given the path text of a local media file and draws a frame from it; centerCrop
        // fills the cell and trims the overflow, and the placeholder covers the load time.
        Glide.with(context)
                .load(video.name)
                .centerCrop()
                .placeholder(R.drawable.videoplayerback)
                .into(h.thumbnail);
        // duration is in milliseconds, e.g. 75000 shows "01:15".
        long seconds = video.duration / 1000;
        // Integer division drops leftover milliseconds, so 75999 also shows 01:15, and minutes are
        // not capped: 3,600,000 shows 60:00. Locale.US keeps the digits ASCII whatever the device
        // language.
        h.durationText.setText(String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60));
    }

    @Override
    public int getItemCount() {
        return videos.size();
    }

    public class GridVideoViewHolder extends RecyclerView.ViewHolder {

        public ImageView thumbnail;
        public TextView durationText;

        public GridVideoViewHolder(View itemView) {
            super(itemView);

            // Ids come from item_grid_video; a missing id leaves the field null and binding then
            // throws.
            thumbnail = itemView.findViewById(R.id.ivVideothumb);
            durationText = itemView.findViewById(R.id.tvDuration);
        }
    }

    /**
     * Implemented by VideoAlbumActivity, which declares no method for it.
     */
    public interface UploadCallback {
    }
}
