/*
 * Asks the user to confirm deleting one of their posted videos. The choice goes to
 * ConfirmDeleteListener for Yes or to DismissDialogListener for No.
 */
package app.ui.list;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import app.model.SortableClip;

public class DeleteVideoClickListener implements View.OnClickListener {

    public final UserVideoAdapter2 adapter;
    public final int position;
    public final SortableClip video;

    public DeleteVideoClickListener(UserVideoAdapter2 adapter, int position, SortableClip video) {
        this.adapter = adapter;
        this.position = position;
        this.video = video;
    }

    @Override
    public void onClick(View v) {
        // The clip's sort key serves as the video id sent to the server.
        int videoId = video.sortKey;
        AlertDialog.Builder builder = new AlertDialog.Builder(adapter.context);
        // title and message
        builder.setTitle("Confirm");
        builder.setMessage("Are you sure to delete?");
        // Argument order matters here. The sort key fills the listener's position field, which is
        // sent in the request. The row position fills videoIndex, which picks the list entry to
        // remove.
        ConfirmDeleteListener confirmListener = new ConfirmDeleteListener(adapter, videoId, position);
        // positive button
        builder.setPositiveButton("Yes", confirmListener);
        DismissDialogListener dismissListener = new DismissDialogListener(adapter);
        // negative button
        builder.setNegativeButton("No", dismissListener);
        builder.create().show();
    }
}
