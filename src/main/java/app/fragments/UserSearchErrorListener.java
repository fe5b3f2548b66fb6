/*
 * Volley error handler for the user search. It only stops the UserSearchFragment's refresh
 * spinner, so earlier results stay on screen.
 */
package app.fragments;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class UserSearchErrorListener implements Response.ErrorListener {
    public final UserSearchFragment fragment;

    public UserSearchErrorListener(UserSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        fragment.refreshLayout.setRefreshing(false);
    }
}
