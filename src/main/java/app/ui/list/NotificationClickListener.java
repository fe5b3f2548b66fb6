/*
 * Click listener for a whole notification row that forwards the view, the notification and its
 * position to a ProfileListClickHandler.
 */
package app.ui.list;

import android.view.View;

import app.fragments.ProfileListClickHandler;
import app.model.NotificationItem;

public class NotificationClickListener implements View.OnClickListener {
    public final ProfileListClickHandler callback;
    public final NotificationItem notification;
    public final int position;

    public NotificationClickListener(NotificationAdapter.NotificationViewHolder holder, ProfileListClickHandler callback, NotificationItem notification,
                                     int position) {
        this.callback = callback;
        this.notification = notification;
        this.position = position;
    }

    @Override
    public void onClick(View viewRead) {
        // The handler receives the same call as from the follow button listener; only the view
        // argument marks this as a row tap.
        callback.onItemClick(viewRead, notification, position);
    }
}
