package app.ads;

import android.app.Dialog;
import android.view.View;

public class DismissDialogClickListener implements View.OnClickListener {
    public final CommentView commentView;
    public final Dialog dialog;

    public DismissDialogClickListener(final CommentView commentView, final Dialog dialog) {
        this.commentView = commentView;
        this.dialog = dialog;
    }

 /*
  * On Cancel_Button Click :
  * ======================
  *
  * If user clicks cancel button then dismiss the current dialog
  *
  */
    @Override
    public void onClick(final View v) {
        // Closes the bottom-sheet dialog that CommentView shows in its constructor. Comments
        // already loaded or sent are left as they are.
        dialog.dismiss();
    }
}
