/*
 * On any Volley error, stops the owning FavoriteSoundFragment's refresh spinner and leaves its
 * sound list as it was.
 */
package app.fragments;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class RefreshErrorListener implements Response.ErrorListener {

    /**
     * The enclosing FavoriteSoundFragment.
     */
    public final FavoriteSoundFragment owner;

    public RefreshErrorListener(FavoriteSoundFragment owner) { this.owner = owner; }

    @Override
    public void onErrorResponse(VolleyError error)
    {


        owner.refreshLayout.setRefreshing(false);
    }
}
