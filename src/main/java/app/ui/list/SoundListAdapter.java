/*
 * Lists sound clips as rows that show a name, a description and the favourite state. Each bound
 * row gets three click listeners, for the row, the done button and the favourite button, and all
 * three call the same SoundSelectionListener.onSoundAction, so the view passed along is what
 * separates the actions. selectedPosition and playingHolder describe the row whose playback
 * controls are showing. This class only starts selectedPosition at -1, reads both fields and
 * clears playingHolder; it never sets them to a row.
 */
package app.ui.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.github.ybq.android.spinkit.SpinKitView;
import com.evnora.mojily.R;

import app.model.ClipDetail;

import java.util.ArrayList;

public class SoundListAdapter extends RecyclerView.Adapter {
    public ArrayList<ClipDetail> sounds;
    public Context context;
    public static int sequence;
    public SoundSelectionListener listener;
    public int selectedPosition;
    public SoundViewHolder playingHolder;


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        SoundViewHolder viewHolder = (SoundViewHolder) holder;
        // Holders are marked non-recyclable, so a row is never rebound for another position and
        // the favourite icon set below cannot carry over into other rows.
        viewHolder.setIsRecyclable(false);


        ClipDetail sound = this.sounds.get(i);

        // Any exception while binding, such as a null caption, is shown as a toast with its
        // message instead of crashing, and the row is left partly filled.
        try {
            ClipDetail sound1 = this.sounds.get(i);
            SoundSelectionListener listener = this.listener;
            viewHolder.itemView.setOnClickListener(new SoundItemClickListener(viewHolder, listener, i, sound1));
            viewHolder.doneButton.setOnClickListener(new SoundDoneClickListener(viewHolder, listener, i, sound1));
            viewHolder.favoriteButton.setOnClickListener(new SoundFavoriteClickListener(viewHolder, listener, i, sound1));
            viewHolder.soundNameView.setText(sound.id);
            viewHolder.descriptionView.setText(sound.thumbnail);
            // Only a caption of exactly "1" switches the favourite button to the unfavourite
            // drawable; any other value keeps the layout's default icon.
            if (sound.caption.equals("1")) {

                viewHolder.favoriteButton.setImageResource(R.drawable.ic_unfavourite);

            }

        } catch (Exception e) {
            Toast.makeText(this.context, e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_discover_sound_layout, parent, false);
        return new SoundViewHolder(v);
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        SoundViewHolder viewHolder = (SoundViewHolder) holder;
        // When the recycled holder sits at selectedPosition, the playing row's controls are reset
        // to show only the play button and playingHolder is cleared. This requires playingHolder
        // to be non-null whenever selectedPosition matches.
        if (selectedPosition == viewHolder.getAdapterPosition()) {
            SoundViewHolder playing = playingHolder;
            playing.playButton.setVisibility(View.VISIBLE);
            playing.doneButton.setVisibility(View.GONE);
            playing.pauseButton.setVisibility(View.GONE);
            playingHolder = null;
        }
    }

    public SoundListAdapter(Context context, ArrayList<ClipDetail> sounds, SoundSelectionListener selectionListener) {
        this.context = context;
        this.sounds = sounds;
        this.listener = selectionListener;
        // -1 means no row is selected.
        this.selectedPosition = -1;
    }


    /**
     * Receives every row action: view is the tapped view, position is the index at bind time and
     * sound is the clip at that index.
     */
    public interface SoundSelectionListener {
        void onSoundAction(View view, int position, ClipDetail sound);
    }

    public class SoundViewHolder extends RecyclerView.ViewHolder {
        public ImageButton doneButton;
        public ImageButton favoriteButton;
        public TextView soundNameView;
        public TextView descriptionView;
        public ImageView soundImageView;
        public ImageView playButton;
        public ImageView pauseButton;
        public SpinKitView loadingSpinner;
        public ProgressBar progressBar;
        public TextView durationView;


        public SoundViewHolder(View v) {
            super(v);
            this.doneButton = (ImageButton) v.findViewById(R.id.done);
            this.favoriteButton = (ImageButton) v.findViewById(R.id.fav_btn);
            this.soundNameView = (TextView) v.findViewById(R.id.sound_name);
            this.descriptionView = (TextView) v.findViewById(R.id.description_txt);
            this.soundImageView = (ImageView) v.findViewById(R.id.sound_image);
            this.playButton = (ImageView) v.findViewById(R.id.play_btn);
            this.pauseButton = (ImageView) v.findViewById(R.id.pause_btn);
            this.loadingSpinner = (SpinKitView) v.findViewById(R.id.loading_progress);
            this.progressBar = (SpinKitView) v.findViewById(R.id.progressBar);
            this.durationView = (TextView) v.findViewById(R.id.tvDuration);
        }
    }

    @Override
    public int getItemCount() {
        return sounds.size();

    }

}
