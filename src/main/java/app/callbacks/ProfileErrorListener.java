/*
 * Volley error callback for ProfileViewActivity whose body is empty. A failed request changes no
 * view, so the follow button keeps its current text.
 */
package app.callbacks;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.evnora.mojily.activities.ProfileViewActivity;

public class ProfileErrorListener implements Response.ErrorListener {
    public final ProfileViewActivity activity;

    public ProfileErrorListener(ProfileViewActivity profileViewActivity) {
        this.activity = profileViewActivity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
    }
}
