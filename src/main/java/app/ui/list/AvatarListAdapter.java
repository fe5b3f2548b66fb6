/*
 * Binds a list of ItemInfo entries to circular avatar rows in a RecyclerView. Each row loads the
 * entry's index field as its Glide image source and shows its title. Tapping an avatar builds a
 * VideoMakerClickListener with the row's position, which passes that position to the adapter's
 * CameraStateListener. The list and context come from the constructor and are read on every bind.
 */
package app.ui.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.evnora.mojily.R;
import de.hdodenhof.circleimageview.CircleImageView;

import com.bumptech.glide.Glide;

import app.core.camera.CameraStateListener;
import app.model.ItemInfo;

import java.util.Collections;
import java.util.List;

public class AvatarListAdapter extends RecyclerView.Adapter{
    /**
     * The empty default is replaced by the constructor argument, so a null list passed in makes
     * getItemCount throw.
     */
    public List<ItemInfo> items = Collections.emptyList();
    public Context context;
    public CameraStateListener listener;

    public AvatarListAdapter(List<ItemInfo> items, Context context, CameraStateListener listener){
        this.items = items;
        this.context = context;
        this.listener = listener;
    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View layout = LayoutInflater.
                from(parent.getContext()).
                inflate(R.layout.adodekhav, parent, false);
        return new AvatarViewHolder(layout);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        AvatarViewHolder h = (AvatarViewHolder) holder;

        Glide.with(context).
                load(items.get(position).index).
                into(h.avatar);

        h.label.setText(items.get(position).title);

        // A new listener is set on every bind, so a recycled holder never keeps the position of
        // the row it showed before.
        h.avatar.setOnClickListener(new VideoMakerClickListener(this, position));
    }


    public class AvatarViewHolder extends RecyclerView.ViewHolder{
        public CircleImageView avatar;
        public TextView label;

        public AvatarViewHolder(View v) {
            super(v);
            avatar = (CircleImageView) v.findViewById(R.id.imageview);
            label = (TextView) v.findViewById(R.id.tvnispandannam);

            // Border styling is applied once, when the holder is created, not on each bind.
            avatar.setBorderColor(ContextCompat.getColor(v.getContext(), R.color.colorPrimary));
            avatar.setBorderWidth(5);
        }
    }


}
