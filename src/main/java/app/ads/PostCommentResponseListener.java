/*
 * Handles the plain-text reply to an add-comment post. Only a body equal to Success, ignoring
 * case, changes the sheet. In that case the comment is appended locally from the stored user name,
 * the user image and the input box text; the count label and the caller's callback are updated,
 * and the keyboard is hidden. Any other reply leaves the sheet unchanged.
 */
package app.ads;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import com.android.volley.Response;
import com.evnora.mojily.helper.GlobalClass;

import app.model.ClipLabel;

public class PostCommentResponseListener implements Response.Listener {
    public final CommentView commentView;
    public final String commentText;

    public PostCommentResponseListener(final CommentView commentView, final String commentText) {
        this.commentView = commentView;
        this.commentText = commentText;
    }

    @Override
    public void onResponse(Object response) {
        String text = (String) response;
        String status;
        try {
            // A substring over the full length yields the whole body. A null response throws
            // inside the try and leaves status empty, so it counts as a failure.
            status = text.substring(0, text.length());
        } catch (Exception e) {
            status = "";
            e.getMessage();
        }
        if (status.equalsIgnoreCase("Success")) {
            ClipLabel comment = new ClipLabel();
            comment.text = GlobalClass.getUserName(commentView.getContext());
            comment.color= GlobalClass.getUserImage(commentView.getContext());
            // commentText carries the video id here; parseInt throws NumberFormatException if it
            // is not a whole number, and that would stop the steps below.
            int videoId = Integer.parseInt(commentText);
            // Reads the box before it is cleared three lines below; swapping these steps would add
            // an empty comment.
            comment.hint = commentView.inputEdit.getText().toString();
            commentView.comments.add(comment);
            commentView.adapter.notifyDataSetChanged();
            commentView.inputEdit.setText("");
            commentView.countText.setText(commentView.comments.size()+" Comments");
            boolean numeric = GlobalClass.isInteger(commentView.commentCountText);
            // If GlobalClass.isInteger accepts the original count string, the new row count is
            // sent instead; for example, 12 loaded rows plus this one gives "13". Otherwise the
            // original string goes back unchanged. The flag argument is always false here.
            commentView.callback.callback(numeric ? commentView.comments.size() + "" : "" + commentView.commentCountText, false, commentView.mode);
            if (commentView.rootView != null) {
                InputMethodManager inputManagerfirst = (InputMethodManager) commentView.getContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                // Uses the sheet's root window token to close the keyboard that the input box
                // opened.
                inputManagerfirst.hideSoftInputFromWindow(commentView.rootView.getWindowToken(), 0);
            }
        }
    }




}
