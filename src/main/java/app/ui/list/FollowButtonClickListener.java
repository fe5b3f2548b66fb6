/*
 * Sends a follow or unfollow POST for one follower row, using the button's current text as the
 * command, and flips that text once the server answers.
 */
package app.ui.list;

import android.view.View;

import app.model.ClipMeta;

import com.android.volley.Request;
import com.android.volley.toolbox.Volley;
import com.evnora.mojily.helper.GlobalClass;

public class FollowButtonClickListener implements View.OnClickListener {
    public final FollowersAdapter adapter;
    public final FollowersAdapter.FollowerViewHolder holder;
    public final ClipMeta follower;

    public FollowButtonClickListener(FollowersAdapter adapter, FollowersAdapter.FollowerViewHolder holder, ClipMeta follower) {
        this.adapter = adapter;
        this.holder = holder;
        this.follower = follower;
    }

    @Override
    public void onClick(View view) {
        // The label is read at tap time and sent as Command; the response callback flips the label
        // against this same captured value.
        final String state = holder.followButton.getText().toString();
        Volley.newRequestQueue(adapter.context).add(new FollowRequest2(adapter, Request.Method.POST, GlobalClass.addfollowingdetail(),
                new FollowResponseCallback(adapter, state, holder.followButton), new NoOpErrorListener(adapter),
                follower.target, adapter.userId, state));
    }
}
