/*
 * Adapter for a follower or following list where each row binds one ClipMeta whose generic fields
 * carry a user's data. Binding sets the avatar, name and follow label and attaches three listener
 * objects that are handed this adapter and the row's item. openProfile is how a row leads to that
 * user's ProfileViewActivity.
 */
package app.ui.list;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evnora.mojily.R;
import com.evnora.mojily.activities.ProfileViewActivity;

import com.bumptech.glide.Glide;

import app.ads.SharedPrefsHelper;
import app.model.ClipMeta;

import java.util.ArrayList;

/**
 * Followers or followings of a profile: avatar, name and a follow button per user. The session
 * user id is read once, at construction. The list name and the profile's user id are accepted
 * but not kept.
 */
public class FollowAdapter extends RecyclerView.Adapter {

    public Context context;
    /**
     * The caller's list object, not a copy; getItemCount reads its current size.
     */
    public ArrayList<ClipMeta> users;
    public String userId;

    public FollowAdapter(Context c, ArrayList<ClipMeta> input, String listName, String profileUserId) {
        context = c;
        users = input;

        // Read once here, so a later sign-in or sign-out is not seen by an adapter already made.
        userId = new SharedPrefsHelper(c).getUserId();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.followers_following_card, parent, false);
        return new FollowViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        FollowViewHolder h = (FollowViewHolder) holder;
        // source is the avatar URL, date the display name, target the user id, and height 1 marks
        // a followed user.
        ClipMeta c = users.get(position);

        Glide.with(context).load(c.source).into(h.avatar);

        h.nameText.setText(c.date);

        // The label is the follow state FollowRequestClickListener sends, so a recycled row is
        // set either way.
        if (c.height == 1) {
            h.followButton.setText("Following");
        } else {
            h.followButton.setText("Follow");
        }

        // Listeners are made anew on each bind with this row's ClipMeta, so after a row is
        // recycled a click acts on the user now shown.
        h.nameLayout.setOnClickListener(new FollowClickListener(this, c));
        h.avatar.setOnClickListener(new FollowToggleClickListener(this, c));
        h.followButton.setOnClickListener(new FollowRequestClickListener(this, h, c));
    }

    @Override
    public int getItemCount() {
        return users.size();
    }

    public class FollowViewHolder extends RecyclerView.ViewHolder {

        public LinearLayout nameLayout;
        public ImageView avatar;
        public TextView nameText;
        public Button followButton;

        public FollowViewHolder(View itemView) {
            super(itemView);

            nameLayout = itemView.findViewById(R.id.llUserName);
            avatar = itemView.findViewById(R.id.ivProfile);
            nameText = itemView.findViewById(R.id.tvUserName);
            followButton = itemView.findViewById(R.id.btnFollowFollowing);
        }
    }

    /**
     * Opens ProfileViewActivity with the same extras as FollowersAdapter.openProfile.
     */
    public void openProfile(ClipMeta c) {
        // Besides the avatar URL, name and id noted in onBindViewHolder, author goes out as the
        // user name and tag as the bio.
        Intent i = new Intent(context, ProfileViewActivity.class);
        i.putExtra("userid", c.target);
        i.putExtra("profilepicurl", c.source);
        i.putExtra("profilename", c.date);
        i.putExtra("username", c.author);
        i.putExtra("userbio", c.tag);
        // This intent adds no FLAG_ACTIVITY_NEW_TASK, so context is expected to be an Activity.
        context.startActivity(i);
    }
}
