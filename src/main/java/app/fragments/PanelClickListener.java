/*
 * Click handler that reveals the owning InboxFragment's download progress layout.
 */
package app.fragments;

import android.view.View;

public class PanelClickListener implements View.OnClickListener {

    /**
     * The enclosing InboxFragment.
     */
    public final InboxFragment owner;

    public PanelClickListener(InboxFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v)
    {
        // The null check skips clicks that arrive before the layout field is set.
        if(owner.downloadProgressLayout != null)
        {
            owner.downloadProgressLayout.setVisibility(View.VISIBLE);
        }

    }
}
