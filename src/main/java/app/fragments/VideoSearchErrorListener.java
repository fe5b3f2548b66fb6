/*
 * Volley error handler for the video search. It hides the VideoSearchFragment's progress overlay
 * and leaves the grid as it is.
 */
package app.fragments;

import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class VideoSearchErrorListener implements Response.ErrorListener {
    public final VideoSearchFragment fragment;

    public VideoSearchErrorListener(VideoSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        fragment.progressLayout.setVisibility(View.INVISIBLE);
    }
}
