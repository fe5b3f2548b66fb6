/*
 * Volley error callback for MainActivity whose body is empty, so a failed request leaves the
 * screen as it was and shows no error.
 */
package app.callbacks;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.evnora.mojily.activities.MainActivity;

public class MainErrorListener implements Response.ErrorListener {
    public final MainActivity activity;

    public MainErrorListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
    }
}
