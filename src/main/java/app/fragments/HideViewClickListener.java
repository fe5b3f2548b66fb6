/*
 * Click handler that hides the InboxFragment's retryLayout (8 is View.GONE) and then calls
 * loadNotifications again.
 */
package app.fragments;

import android.view.View;

public class HideViewClickListener implements View.OnClickListener {
    public final InboxFragment owner;

    public HideViewClickListener(InboxFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.retryLayout.setVisibility(8);
        owner.loadNotifications();
    }
}
