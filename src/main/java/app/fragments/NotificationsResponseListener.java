/*
 * Fills the inbox from the server's notification response. It empties InboxFragment's
 * notifications and videoItems, then turns each entry of "NotificationList" into one
 * NotificationItem and one SortableClip, appended in step so the two lists stay index-aligned. A
 * JSON error ends parsing early but keeps the entries already read. Afterwards it redraws the
 * list, scrolls to the top, stops the spinner and shows the read-all link or the empty-state card
 * depending on whether any notification was parsed.
 */
package app.fragments;

import android.view.View;

import com.android.volley.Response;

import com.evnora.mojily.R;

import app.model.NotificationItem;
import app.model.SortableClip;

import org.json.JSONArray;
import org.json.JSONObject;

public class NotificationsResponseListener implements Response.Listener<JSONObject> {

    public final InboxFragment inboxFragment;

    public NotificationsResponseListener(InboxFragment inboxFragment) {
        this.inboxFragment = inboxFragment;
    }

    @Override
    public void onResponse(JSONObject o) {
        JSONObject response = (JSONObject) o;
        // Both lists are cleared before parsing so a refresh replaces, not appends, the earlier
        // results.
        inboxFragment.videoItems.clear();
        inboxFragment.refreshLayout.setRefreshing(false);
        inboxFragment.notifications.clear();
        try {
            JSONArray array = response.getJSONArray("NotificationList");
            for (int i = 0; i < array.length(); i++) {
                NotificationItem notification = new NotificationItem();
                notification.srNo = array.getJSONObject(i).getLong("SrNo");
                // The value is discarded, but getString still throws when "OwnerUid" is missing,
                // so an entry without it ends the loop; the same holds for the later "VideoId" and
                // "SoundTrackId" reads.
                array.getJSONObject(i).getString("OwnerUid");
                notification.userUid = array.getJSONObject(i).getString("UserUid");
                notification.userProfileUrl = array.getJSONObject(i).getString("UserProfileUrl");
                notification.remark = array.getJSONObject(i).getString("Remark");
                notification.timeDiff = array.getJSONObject(i).getString("TimeDiff");
                notification.isRead = array.getJSONObject(i).getString("IsRead");
                notification.isFollow = array.getJSONObject(i).getString("IsFollow");
                notification.isLike = array.getJSONObject(i).getString("IsLike");
                notification.isComment = array.getJSONObject(i).getString("IsComment");
                notification.name = array.getJSONObject(i).getString("Name");
                notification.userName = array.getJSONObject(i).getString("UserName");
                notification.userBio = array.getJSONObject(i).getString("UserBio");
                array.getJSONObject(i).getLong("VideoId");

                // The clip built from the same entry carries the video side of the notification;
                // layer is always 0 here.
                SortableClip clip = new SortableClip();
                clip.layer = 0;
                clip.videoPath = array.getJSONObject(i).getString("VideoPath");
                clip.thumbPath = array.getJSONObject(i).getString("ThumPath");
                clip.videoDescription = array.getJSONObject(i)
                        .getString("VideoDescription");
                clip.profileUrl = array.getJSONObject(i).getString("ProfileUrl");
                clip.userId = array.getJSONObject(i).getString("OwnerUid");
                clip.userName = array.getJSONObject(i).getString("UserName");
                // The clip's sortKey is the entry's VideoId read as an int.
                clip.sortKey = array.getJSONObject(i).getInt("VideoId");
                array.getJSONObject(i).getInt("SoundTrackId");
                clip.soundTitle = array.getJSONObject(i).getString("SoundTitle");
                clip.flag = array.getJSONObject(i).getInt("IsLiked");
                clip.videoLikes = array.getJSONObject(i).getString("VideoLikes");
                clip.videoComments =
                        array.getJSONObject(i).getString("VideoCommets");
                clip.isLandscape = array.getJSONObject(i).getString("IsLandscape");

                // Clip and notification are added together only after every field of the entry has
                // parsed, so a failing entry adds to neither list.
                inboxFragment.videoItems.add(clip);
                inboxFragment.notifications.add(notification);
            }
        } catch (Exception e) {
            // Entries parsed before the failure stay in the lists and are still shown below.
            inboxFragment.refreshLayout.setRefreshing(false);
        }

        // The read-all link is hidden by default and shown only when at least one notification was
        // parsed.
        inboxFragment.readAllTextView.setVisibility(View.GONE);
        if (inboxFragment.notifications.size() > 0) {
            inboxFragment.readAllTextView.setVisibility(View.VISIBLE);
        }

        // The adapter shares the notifications instance, so one full refresh picks up the cleared
        // and refilled data.
        inboxFragment.notificationAdapter.notifyDataSetChanged();
        inboxFragment.notificationRecyclerView.scrollToPosition(0);
        inboxFragment.refreshLayout.setRefreshing(false);

        inboxFragment.noVideoCard.setVisibility(View.GONE);
        // With zero notifications, including after a failure on the first entry, the empty-state
        // card is shown with the white outline background.
        if (inboxFragment.notifications.size() == 0) {
            inboxFragment.noVideoCard.setVisibility(View.VISIBLE);
            inboxFragment.noVideoCard.setBackground(inboxFragment.getResources()
                    .getDrawable(R.drawable.border_white_outline));
        }
    }
}
