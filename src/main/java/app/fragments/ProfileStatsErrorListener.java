/*
 * Volley error callback for the profile stats: it hides progressLayout (8 is View.GONE), so the
 * counters keep their previous text.
 */
package app.fragments;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class ProfileStatsErrorListener implements Response.ErrorListener {
    public final ProfileFragment owner;

    public ProfileStatsErrorListener(ProfileFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        owner.progressLayout.setVisibility(8);
    }
}
