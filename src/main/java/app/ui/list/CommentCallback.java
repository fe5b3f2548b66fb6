/*
 * Volley listener for the comment request's string reply; it compares the reply with "Success"
 * ignoring case and keeps no state of its own.
 */
package app.ui.list;

import com.android.volley.Response;

public class CommentCallback  implements Response.Listener<String> {

  public CommentCallback(UserVideoAdapter videoAdapter) {}

  @Override
  public void onResponse(String response) {

    String result = "";
    try {
      response = response.substring(0, response.length());
      result = response;
    } catch (Exception e) {
      result = "";
      e.getMessage();
    }
    result.equalsIgnoreCase("Success");
  }
}
