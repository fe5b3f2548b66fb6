/*
 * Routes taps on InboxFragment notification rows. A tap on the follow view posts a follow request;
 * any other tap is handled by the item's flags. Follow notifications open the sender's profile,
 * and like or comment notifications open the matching video. Both of these first call
 * markNotificationRead and put the item back at the same position with isRead set to "1".
 */
package app.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.android.volley.Request;
import com.android.volley.toolbox.Volley;
import com.evnora.mojily.R;
import com.evnora.mojily.activities.ProfileViewActivity;
import com.evnora.mojily.activities.UserPostedVideoListActivity;
import com.evnora.mojily.helper.GlobalClass;

import app.model.NotificationItem;

import java.util.ArrayList;

public class ProfileListClickHandler {
    public final InboxFragment owner;

    public ProfileListClickHandler(InboxFragment owner) {
        this.owner = owner;
    }

    public void onItemClick(View view, NotificationItem item, int position) {
        if (view.getId() == R.id.follow) {

            InboxFragment inboxFragment = this.owner;
            // Uses a new Volley queue for each click instead of the AppController queue. The row
            // position goes to SoundAddListener twice and to SoundParamsRequest once, along with
            // the "Follow" tag.
            Volley.newRequestQueue(inboxFragment.context)
                    .add(new SoundParamsRequest(inboxFragment, Request.Method.POST, GlobalClass.addfollowingdetail(),
                            new SoundAddListener(inboxFragment, position, position),
                            new EmptyErrorListener(inboxFragment), position, "Follow"));
        } else if (item.isFollow.equals("1")) {
            // isFollow takes priority over isLike and isComment. Flags are compared with the
            // string "1" and must not be null.
            String userId = GlobalClass.getUserId(owner.context);
            InboxFragment inboxFragment = this.owner;
            inboxFragment.markNotificationRead(userId, String.valueOf(item.srNo), "Read");

            // Removing and re-adding at the same index keeps the list order while the updated item
            // takes the slot.
            inboxFragment.notifications.remove(position);
            item.isRead = "1";
            inboxFragment.notifications.add(position, item);

            Intent intent = new Intent(inboxFragment.context, ProfileViewActivity.class);
            intent.putExtra("userid", item.userUid);
            intent.putExtra("profilepicurl", item.userProfileUrl);
            intent.putExtra("profilename", item.name);
            intent.putExtra("username", item.userName);
            intent.putExtra("userbio", item.userBio);
            inboxFragment.context.startActivity(intent);
        } else if (item.isLike.equals("1") || item.isComment.equals("1")) {
            InboxFragment inboxFragment = this.owner;
            inboxFragment.notifications.remove(position);
            item.isRead = "1";
            inboxFragment.notifications.add(position, item);

            String userId = GlobalClass.getUserId(inboxFragment.context);
            inboxFragment.markNotificationRead(userId, String.valueOf(item.srNo), "Read");

            ArrayList videoList = new ArrayList<>();
            // videoItems is indexed by the notification position, so the two lists must line up
            // one to one. Tapping row 3 sends a one-item list with Position set to 3.
            videoList.add(inboxFragment.videoItems.get(position));

            Intent intent = new Intent(inboxFragment.context, UserPostedVideoListActivity.class);
            Bundle args = new Bundle();
            // putSerializable requires each element of the list to be serializable when the bundle
            // is parcelled for the intent.
            args.putSerializable("videoList", videoList);
            intent.putExtra("BUNDLE", args);
            intent.putExtra("Position", position);
            inboxFragment.context.startActivity(intent);
        }
    }
}
