package app.ui.list;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * The onErrorResponse override does nothing with the error it gets, and the adapter argument is
 * not kept.
 */
public class NoOpResponseListener implements Response.ErrorListener {
  public NoOpResponseListener(UserVideoAdapter adapter) {
    super();
  }

  @Override
  public void onErrorResponse(VolleyError error) {
  }

}
