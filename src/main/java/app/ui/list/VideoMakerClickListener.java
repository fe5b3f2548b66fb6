/*
 * Applies the filter at the tapped avatar's position by calling applyFilter on the adapter's
 * listener.
 */
package app.ui.list;

import android.view.View;

import com.evnora.mojily.activities.VideoMaker2Activity;

public class VideoMakerClickListener implements View.OnClickListener {
    public final AvatarListAdapter adapter;
    public final int position;

    public VideoMakerClickListener(AvatarListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    /**
     * The listener must be a VideoMaker2Activity; any other CameraStateListener makes the cast
     * throw.
     */
    @Override
    public void onClick(View view) {
        ((VideoMaker2Activity) adapter.listener).applyFilter(position);
    }
}
