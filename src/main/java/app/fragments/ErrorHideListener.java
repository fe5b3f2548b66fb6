/*
 * Volley error listener that hides the MyVideosFragment progress layout on any request error. It
 * uses INVISIBLE, so the layout keeps its space.
 */
package app.fragments;

import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class ErrorHideListener implements Response.ErrorListener {
    public final MyVideosFragment fragment;

    public ErrorHideListener(MyVideosFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public void onErrorResponse(VolleyError error) {
        this.fragment.progressLayout.setVisibility(View.INVISIBLE);
    }
}
