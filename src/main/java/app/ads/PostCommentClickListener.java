/*
 * Handles the send button. It opens the login screen when no user id is stored, ignores an empty
 * input, and otherwise queues a CommentPostRequest with the typed text. The input box is not
 * cleared here; PostCommentResponseListener reads it again and clears it only when the server
 * answers Success.
 */
package app.ads;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.android.volley.Request;
import com.evnora.mojily.activities.LoginActivity;
import com.evnora.mojily.app.AppController;
import com.evnora.mojily.helper.GlobalClass;

public class PostCommentClickListener implements View.OnClickListener {

    public final CommentView commentView;
    public final Context context;

    public PostCommentClickListener(final CommentView commentView,  final Context context) {
        this.commentView = commentView;
        this.context = context;
    }

    @Override
    public void onClick(final View v) {
        String commentInput = commentView.inputEdit.getText().toString();
        String strFilepath = "";
        // The login check reads the stored id at click time, while the request below sends the id
        // that CommentView read when it was built.
        String strUserId= GlobalClass.getUserId(context);
        // Opens the login screen and sends nothing; the typed text stays in the box.
        if (TextUtils.isEmpty(strUserId)){
            Intent loginscreen = new Intent(context, LoginActivity.class);
            context.startActivity(loginscreen);

        } else {
            // An empty box sends nothing and gives no feedback.
            if (TextUtils.isEmpty(commentInput)) {
                return;
            }
            if (!TextUtils.isEmpty(commentInput)) {

                String url = GlobalClass.addcomment();
                String userId = commentView.userId;
                String videoId = commentView.videoId;
                strFilepath = "Add";
                // The app's one request queue sends it. videoId is handed to
                // PostCommentResponseListener as its commentText, and "Add" is sent as the
                // command.
                AppController.getInstance().addToRequestQueue(new CommentPostRequest(commentView, Request.Method.POST, url, new PostCommentResponseListener(commentView, videoId), new CommentErrorListener(commentView), userId, videoId, commentInput, strFilepath));


            }
        }
    }
}
