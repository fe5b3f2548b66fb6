/*
 * RecyclerView adapter for a follower or following list of ClipMeta entries. Each row loads the
 * entry's source as the avatar and shows its date field as the name. The name area and the avatar
 * both open ProfileViewActivity through openProfile, and the follow button posts through
 * FollowButtonClickListener. The session user id is read once in the constructor and sent as
 * NativeUID with every follow request.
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

public class FollowersAdapter extends RecyclerView.Adapter{

    public Context context;
    public ArrayList<ClipMeta> users;
    /**
     * Set once at construction, so a later change to the stored session id is not seen by this
     * adapter.
     */
    public String userId;

    public SharedPrefsHelper session;

    public FollowersAdapter(Context c, ArrayList<ClipMeta> input){
        context = c;
        users = input;

        session=new SharedPrefsHelper(c);
        userId = session.getUserId();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.
                from(context).
                inflate(R.layout.followers_following_card,
                        parent,
                        false);

        return new FollowerViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        FollowerViewHolder h = (FollowerViewHolder) holder;
        ClipMeta c = users.get(position);

        Glide.with(context).
                load(c.source).
                into(h.avatar);

        h.nameText.setText(c.date);
        // A recycled row may still show another user's "Following".
        h.followButton.setText("Follow");

        // A height of 1 marks the entry as already followed; any other value, for example 0, keeps
        // the reset "Follow" label.
        if (c.height == 1){
            h.followButton.setText("Following");
        }


        h.nameLayout.setOnClickListener(new ProfileClickListener(this, c));
        h.avatar.setOnClickListener(new ProfileClickListener2(this, c));

        // The holder is passed so that the listener reads the button label at click time and the
        // callback updates that same button.
        h.followButton.setOnClickListener(new FollowButtonClickListener(this, h, c));
    }

    @Override
    public int getItemCount() {
        return users.size();
    }

    public class FollowerViewHolder extends RecyclerView.ViewHolder {

        public LinearLayout nameLayout;
        public ImageView avatar;
        public TextView nameText;
        public Button followButton;


        public FollowerViewHolder(View itemView) {
            super(itemView);

            nameLayout = (LinearLayout) itemView.findViewById(R.id.llUserName);
            avatar = (ImageView) itemView.findViewById(R.id.ivProfile);
            nameText = (TextView) itemView.findViewById(R.id.tvUserName);
            followButton = (Button) itemView.findViewById(R.id.btnFollowFollowing);

        }
    }

    /**
     * Copies five ClipMeta fields into extras keyed userid, profilepicurl, profilename, username
     * and userbio, then starts the activity from the adapter's context.
     */
    public void openProfile(ClipMeta c) {
        Intent i = new Intent(context, ProfileViewActivity.class);
        i.putExtra("userid", c.target);
        i.putExtra("profilepicurl", c.source);
        i.putExtra("profilename", c.date);
        i.putExtra("username", c.author);
        i.putExtra("userbio", c.tag);
        context.startActivity(i);
    }


}
