/*
 * Click listener for a notification row's follow button that passes the view, the notification and
 * its position to a ProfileListClickHandler.
 */
package app.ui.list;

import android.view.View;

import app.fragments.ProfileListClickHandler;
import app.model.NotificationItem;

public class NotificationActionClickListener implements View.OnClickListener {
    public final ProfileListClickHandler callback;
    public final NotificationItem notification;
    public final int position;

    public NotificationActionClickListener(NotificationAdapter.NotificationViewHolder holder, ProfileListClickHandler callback, NotificationItem notification,
                                           int position) {
        this.callback = callback;
        this.notification = notification;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // The callback gets the same arguments as a whole-row click, so it can tell the two apart
        // only by the view it receives.
        callback.onItemClick(view, notification, position);
    }
}
