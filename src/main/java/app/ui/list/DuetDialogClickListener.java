/*
 * When the dialog's button is pressed, starts the adapter's DuetTask for the stored video id with
 * fixed arguments; the dialog is not dismissed here.
 */
package app.ui.list;

import android.content.DialogInterface;

public class DuetDialogClickListener implements DialogInterface.OnClickListener {

    public final VideoAdapter fragment;
    public final String videoId;

    public DuetDialogClickListener(VideoAdapter fragment, String videoId) {
        this.fragment = fragment;
        this.videoId = videoId;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        fragment.new DuetTask(
                "duet",
                videoId,
                2,
                "duet"
        ).execute();
    }
}
