/*
 * Turns the JSON reply of the comment list request into ClipLabel rows in the CommentView's shared
 * list, then refreshes the adapter and the count label. The list is cleared first, so each reply
 * replaces what was shown rather than appending to it.
 */
package app.ads;

import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONObject;

import app.model.ClipLabel;

public class CommentListResponseListener implements Response.Listener {
    public final CommentView commentView;

    public CommentListResponseListener(final CommentView commentView) {
        this.commentView = commentView;
    }

    @Override
    public void onResponse(Object response) {
        JSONObject json= (JSONObject) response;
        commentView.refreshLayout.setRefreshing(false);
        commentView.comments.clear();
        JSONArray array=null;
        try {
            array=json.getJSONArray("commentlist");
            // The label counts the array entries before any of them are parsed, so it can exceed
            // the rows actually added if an entry fails.
            commentView.countText.setText(array.length()+" Comments");
            for(int i=0;i<=array.length()-1;i++){
                ClipLabel comment = new ClipLabel();
                // getInt and getString throw if a key is missing; the catch below then ends the
                // loop, keeping the rows already added.
                int commentId = array.getJSONObject(i).getInt("CommentId");
                // ClipLabel fields are reused here: text holds the user name, color holds the
                // profile image URL and hint holds the comment body.
                comment.text = array.getJSONObject(i).getString("UserName");
                comment.color = array.getJSONObject(i).getString("ProfileUrl");
                int videoId = array.getJSONObject(i).getInt("VideoId");
                comment.hint = array.getJSONObject(i).getString("Comment");
                commentView.comments.add(comment);
            }
        }
        catch (Exception e){

            commentView.refreshLayout.setRefreshing(false);

        }
        // Runs after the try as well, so a failed parse still shows the cleared or partial list.
        commentView.adapter.notifyDataSetChanged();
        commentView.refreshLayout.setRefreshing(false);

    }
}
