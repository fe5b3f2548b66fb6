/*
 * Sends a follow or unfollow POST for a row when its button is clicked. FollowResponseListener
 * flips the label once the server answers.
 */
package app.ui.list;

import android.view.View;
import android.widget.Button;

import com.android.volley.Request;
import com.android.volley.toolbox.Volley;
import com.evnora.mojily.helper.GlobalClass;

import app.model.ClipMeta;

public class FollowRequestClickListener implements View.OnClickListener {
    public final FollowAdapter presenter;
    public final FollowAdapter.FollowViewHolder holder;
    public final ClipMeta item;

    public FollowRequestClickListener(FollowAdapter presenter, FollowAdapter.FollowViewHolder holder, ClipMeta item) {
        this.presenter = presenter;
        this.holder = holder;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // The label read here is the state before the click. It is sent as the third form value
        // and decides which way the response flips the text.
        String followState = holder.followButton.getText().toString();
        String url = GlobalClass.addfollowingdetail();
        Button button = holder.followButton;
        String followedId = item.target;
        String userId = presenter.userId;
        // POST the follow/unfollow request through a new request queue
        Volley.newRequestQueue(presenter.context).add(new FollowRequest(presenter, Request.Method.POST, url,
                new FollowResponseListener(presenter, followState, button),
                new FollowErrorListener(presenter), followedId, userId, followState));
    }
}
