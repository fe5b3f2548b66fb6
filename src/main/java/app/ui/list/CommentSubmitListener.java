/*
 * Handles a tap on a clip row's comment send button, using the adapter, row holder, clip and
 * position captured when the row was bound. When a user id is stored, non-empty text from the
 * row's message field is posted as an "Add" CommentRequest on the shared app request queue, the
 * field is cleared and the row's comment count is raised on screen. Without a stored user id it
 * opens LoginActivity and sends nothing.
 */
package app.ui.list;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.android.volley.Request;
import com.evnora.mojily.activities.LoginActivity;
import com.evnora.mojily.app.AppController;
import com.evnora.mojily.helper.GlobalClass;

import app.model.SortableClip;

public class CommentSubmitListener implements View.OnClickListener {
  public final UserVideoAdapter owner;
  public final SortableClip item;
  public final UserVideoAdapter.VideoViewHolder holder;
  public final int position;


  public CommentSubmitListener(UserVideoAdapter owner, UserVideoAdapter.VideoViewHolder holder, SortableClip item, int position) {
    this.owner = owner;
    this.holder = holder;
    this.item = item;
    this.position = position;
  }

  @Override
  public void onClick(View view) {
    String message = holder.messageEdit.getText().toString();
    String userId = GlobalClass.getUserId(owner.context);

    // On this path the typed text stays in the field.
    if (TextUtils.isEmpty(userId)) {
      Intent i = new Intent(owner.context, LoginActivity.class);
      owner.context.startActivity(i);


    } else {
      // Only a truly empty string stops here; text of spaces alone is still sent.
      if (message.isEmpty())
        return;

      // Post the comment, then update the shown count locally
      String url = GlobalClass.addcomment();
      String sortKey = String.valueOf(item.sortKey);
      AppController.getInstance().addToRequestQueue(new CommentRequest(owner, Request.Method.POST, url,
              new CommentCallback(owner), new NoOpResponseListener(owner), userId, sortKey, message, "Add"));



      // The shown count rises before the server replies, e.g. "4" becomes "5". videoComments must
      // hold a decimal integer, or parseInt throws.
      int likeCount = Integer.parseInt(item.videoComments) + 1;
      String likeNewCount = String.valueOf(likeCount);
      holder.messageEdit.setText("");
      owner.updateViewCount(likeNewCount, false, position);

    }
  }
}
