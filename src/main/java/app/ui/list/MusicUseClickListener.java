/*
 * Handles a tap on a video's music by showing an "Under Development" toast and then a Yes/No
 * dialog that asks whether to reuse the music. Yes passes the adapter and the video's id to
 * DuetDialogClickListener, and No goes to CancelDialogListener.
 */
package app.ui.list;

import android.app.AlertDialog;
import android.view.View;
import android.widget.Toast;

import app.model.SortableClip;

public class MusicUseClickListener implements View.OnClickListener {
    public final VideoAdapter owner;
    public final SortableClip video;

    public MusicUseClickListener(VideoAdapter owner, SortableClip video) {
        this.owner = owner;
        this.video = video;
    }

    @Override
    public void onClick(View view) {
        Toast.makeText(owner.context, "Under Development", Toast.LENGTH_SHORT).show();
        VideoAdapter adapter = this.owner;
        // The id is the decimal text of sortKey, so 42 becomes "42".
        String videoId = String.valueOf(video.sortKey);
        AlertDialog.Builder builder = new AlertDialog.Builder(adapter.context);
        builder.setTitle("Confirm");
        builder.setMessage("Would you like to use this music and create your own video?.");
        builder.setPositiveButton("Yes", new DuetDialogClickListener(adapter, videoId));
        builder.setNegativeButton("No", new CancelDialogListener(adapter));
        AlertDialog alertDialog = builder.create();
        alertDialog.show();


    }
}
