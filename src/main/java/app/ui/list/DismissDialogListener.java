/*
 * Dismisses the dialog when its button is pressed and does nothing else; the adapter argument is
 * not kept.
 */
package app.ui.list;

import android.content.DialogInterface;

public class DismissDialogListener implements DialogInterface.OnClickListener {
    public DismissDialogListener(UserVideoAdapter2 adapter) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
