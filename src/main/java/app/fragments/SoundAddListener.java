/*
 * Handles a successful follow reply for one notification row: the row's user id joins the owner's
 * followed ids, which are saved and handed to the adapter.
 */
package app.fragments;

import com.android.volley.Response;

import com.evnora.mojily.helper.GlobalClass;

public class SoundAddListener implements Response.Listener<String> {

    /**
     * The enclosing InboxFragment.
     */
    public final InboxFragment owner;

    public final int listIndex;
    public final int itemIndex;

    public SoundAddListener(InboxFragment owner, int position, int extraSpace) {
        this.owner = owner;
        listIndex = position;
        itemIndex=extraSpace;
    }

    @Override
    public void onResponse(String response)
    {
        // Skips the update when the list is gone or the stored index no longer fits, e.g. index 5
        // after the list shrank to 3 rows.
        if (owner.notifications == null
                || listIndex < 0
                || listIndex >= owner.notifications.size()) return;

        owner.followedUserIds.add(owner.notifications.get(listIndex).userUid);
        GlobalClass.saveFollowList(owner.getContext(), owner.followedUserIds);
        // Update UI.
        owner.notificationAdapter.readIds = owner.followedUserIds;
        owner.notificationAdapter.notifyDataSetChanged();
    }
}
