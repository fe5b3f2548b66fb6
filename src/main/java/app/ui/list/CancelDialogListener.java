/*
 * Closes the dialog whose button was pressed; the adapter given to the constructor is not kept.
 */
package app.ui.list;

import android.content.DialogInterface;

public class CancelDialogListener implements DialogInterface.OnClickListener {
    public CancelDialogListener(VideoAdapter videoAdapter) {
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        dialog.dismiss();
    }
}
