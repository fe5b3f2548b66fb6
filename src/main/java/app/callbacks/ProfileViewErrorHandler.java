/*
 * Volley error listener for the profile counts request; it only hides rlProfileProgressBar, so the
 * count views keep their current text and the user sees no error message.
 */
package app.callbacks;

import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import com.evnora.mojily.activities.ProfileViewActivity;

/**
 * Handles error responses from the profile view counts API call.
 */
public class ProfileViewErrorHandler implements Response.ErrorListener {

    public final ProfileViewActivity activity;

    public ProfileViewErrorHandler(ProfileViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError errorObject) {
        activity.rlProfileProgressBar.setVisibility(View.GONE);
    }
}
