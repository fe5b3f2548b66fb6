/*
 * Volley error handler for the liked-videos request. It hides the LikedVideosFragment's progress
 * overlay and leaves the grid unchanged.
 */
package app.fragments;

import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class LikedVideosErrorListener implements Response.ErrorListener {
    public final LikedVideosFragment fragment;

    public LikedVideosErrorListener(LikedVideosFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        fragment.progressLayout.setVisibility(View.INVISIBLE);
    }
}
