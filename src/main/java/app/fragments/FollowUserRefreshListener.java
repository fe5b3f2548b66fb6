/*
 * Reloads an InboxFragment on pull: it reads the followed-user ids stored in Paper under
 * "follow_user" as one comma-separated string, gives them to the notification adapter as readIds,
 * hides the empty card and fetches the notifications again.
 */
package app.fragments;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import io.paperdb.Paper;

import java.util.ArrayList;
import java.util.Arrays;

public class FollowUserRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final InboxFragment owner;

    public FollowUserRefreshListener(InboxFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onRefresh() {
        String follow = (String) Paper.book().read("follow_user");
        // When nothing is stored, the previous list is kept, and a null list becomes empty. For
        // example, "a,b" gives ["a","b"].
        if (follow != null) {
            owner.followedUserIds = new ArrayList<>(Arrays.asList(follow.split(",")));
        }

        if (owner.followedUserIds == null) {
            owner.followedUserIds = new ArrayList<>();
        }

        owner.notificationAdapter.readIds = this.owner.followedUserIds;
        owner.notificationAdapter.notifyDataSetChanged();

        // 8 is View.GONE.
        owner.noVideoCard.setVisibility(8);
        owner.loadNotifications();
    }
}
