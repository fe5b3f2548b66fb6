/*
 * Keeps at most one progress dialog in a static field. show always cancels the previous dialog
 * first, and hide does nothing when no dialog is open.
 */
package lib.video.app.widget;

import android.content.Context;

import app.ui.progress.ProgressDialogBuilder;

/**
 * One modal progress dialog with a message, shown and hidden from anywhere.
 */
public final class ProgressHelper {
    public static ProgressDialogBuilder dialog;

    /**
     * Hides a dialog already shown, then shows a new one with the message. cancelable says
     * whether the back key may close it.
     */
    public static void show(Context context, String message, boolean cancelable) {
        hide();
        dialog = new ProgressDialogBuilder(context).setMessage(message);
        // Cancelability is set on the underlying dialog, which is reached through the builder's
        // dialog field.
        dialog.dialog.setCancelable(cancelable);
        dialog.show();
    }

    public static void hide() {
        if (dialog != null) {
            dialog.cancel();
            // Cleared so that a second hide, or the hide inside show, finds nothing left to
            // cancel.
            dialog = null;
        }
    }
}
