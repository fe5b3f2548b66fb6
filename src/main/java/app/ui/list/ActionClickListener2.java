/*
 * Click listener that hands the bound clip and the tapped view to a ProfileOpener, which decides
 * how the profile opens.
 */
package app.ui.list;

import android.view.View;

import app.fragments.ProfileOpener;
import app.model.SortableClip;

public class ActionClickListener2 implements View.OnClickListener {
    public final ProfileOpener handler;
    public final int position;
    public final SortableClip item;

    public ActionClickListener2(VideoAdapter.VideoViewHolder holder, ProfileOpener handler, int position, SortableClip item) {
        this.handler = handler;
        this.position = position;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        // The stored position is not passed on; only the item and the view reach the handler.
        handler.openProfile(item, view);
    }
}
