/*
 * Opens UserPostedVideoListActivity for the tapped clip, passing the adapter's whole list and the
 * position.
 */
package app.ui.list;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.evnora.mojily.activities.UserPostedVideoListActivity;

import java.io.Serializable;

public class VideoThumbClickListener implements View.OnClickListener {
    public final VideoListAdapter adapter;
    public final int position;

    public VideoThumbClickListener(VideoListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(adapter.context, UserPostedVideoListActivity.class);
        Bundle b = new Bundle();
        // The list is cast to Serializable and stored under "videoList" in a bundle that goes in
        // the "BUNDLE" extra; the cast throws if the list's type is not Serializable.
        b.putSerializable("videoList", (Serializable) adapter.videos);
        intent.putExtra("BUNDLE", b);
        intent.putExtra("Position", position);
        adapter.context.startActivity(intent);
    }
}
