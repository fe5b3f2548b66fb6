/*
 * Binds a list of ClipLabel objects to comment rows, with one view type only. The adapter keeps
 * the caller's list object, so the caller changes that list and then notifies this adapter for the
 * rows to update.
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

import app.model.ClipLabel;

import java.util.ArrayList;

/**
 * Comment rows of CommentView. ClipLabel carries the comment: text is the user name, color the
 * avatar URL and hint the comment itself.
 */
public class CommentAdapter extends RecyclerView.Adapter {

    public Context context;
    /**
     * The caller's own list, read directly by getItemCount and onBindViewHolder.
     */
    public ArrayList<ClipLabel> comments;

    public CommentAdapter(Context context, ArrayList<ClipLabel> comments) {
        this.context = context;
        this.comments = comments;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_comment, parent, false);
        return new CommentViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast always holds, since onCreateViewHolder only ever makes CommentViewHolder.
        CommentViewHolder h = (CommentViewHolder) holder;
        ClipLabel c = comments.get(position);

        // The placeholder shows until the avatar loads; Glide cancels any earlier load into this
        // recycled ImageView first, so an old avatar cannot land on the new row.
        Glide.with(context)
                .load(c.color)
                .placeholder(R.drawable.profile_image_placeholder)
                .into(h.avatar);
        h.nameText.setText(c.text);
        h.commentText.setText(c.hint);
    }

    @Override
    public int getItemCount() {
        return comments.size();
    }

    public class CommentViewHolder extends RecyclerView.ViewHolder {

        public ImageView avatar;
        public TextView nameText;
        public TextView commentText;

        public CommentViewHolder(View itemView) {
            super(itemView);

            avatar = itemView.findViewById(R.id.ivProfile);
            nameText = itemView.findViewById(R.id.tvUserName);
            commentText = itemView.findViewById(R.id.tvComment);
        }
    }
}
