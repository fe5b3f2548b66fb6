/*
 * On a successful response, flips the button label between "Follow" and "Following",
 * case-insensitively, based on the label captured before the request.
 */
package app.ui.list;

import android.widget.Button;

import com.android.volley.Response;

public class FollowResponseCallback implements Response.Listener<String> {
    public final String state;
    public final Button button;

    public FollowResponseCallback(FollowersAdapter adapter, String state, Button button) {
        this.state = state;
        this.button = button;
    }

    @Override
    public void onResponse(String response) {
        // Any other captured label leaves the button unchanged.
        if (state.equalsIgnoreCase("Follow")) {
            button.setText("Following");
        }
        if (state.equalsIgnoreCase("Following")) {
            button.setText("Follow");
        }
    }
}
