/*
 * Ignores every Volley error, so a failed follow request leaves the button label unchanged.
 */
package app.ui.list;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class FollowErrorListener implements Response.ErrorListener {
    public FollowErrorListener(FollowAdapter presenter) {
    }

    @Override
    public void onErrorResponse(VolleyError error) {

    }
}
