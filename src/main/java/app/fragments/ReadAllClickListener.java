/*
 * Click handler that asks the owning InboxFragment to mark all notifications read for the
 * logged-in user.
 */
package app.fragments;

import android.view.View;

import com.evnora.mojily.helper.GlobalClass;

public class ReadAllClickListener implements View.OnClickListener {

    /**
     * The enclosing InboxFragment.
     */
    public final InboxFragment owner;

    public ReadAllClickListener(InboxFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v)
    {
        int size = owner.notifications.size();
        // A list size is never negative, so this runs on every click, even with no notifications.
        if(size >= 0)
        {
            owner.markNotificationRead(GlobalClass.getUserId(owner.context), "0", "ReadAll");
        }

    }
}
