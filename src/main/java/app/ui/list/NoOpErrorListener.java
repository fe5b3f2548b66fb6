/*
 * Error listener for follow requests that ignores every Volley error, so a failed request leaves
 * the button label unchanged.
 */
package app.ui.list;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class NoOpErrorListener implements Response.ErrorListener {
    public NoOpErrorListener(FollowersAdapter adapter) {
    }

    @Override
    public void onErrorResponse(VolleyError error) {

    }
}
