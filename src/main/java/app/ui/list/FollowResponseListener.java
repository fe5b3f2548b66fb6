/*
 * Flips the follow button's label after a successful reply and ignores the reply body.
 */
package app.ui.list;

import android.widget.Button;

import com.android.volley.Response;

public class FollowResponseListener implements Response.Listener {
    public final String followState;
    public final Button button;

    public FollowResponseListener(FollowAdapter presenter, String followState, Button button) {
        this.followState = followState;
        this.button = button;
    }

    @Override
    public void onResponse(Object response) {
        if (followState.equalsIgnoreCase("Follow")) {
            button.setText("Following");
        }

        // Tests the label captured at click time, not the new text, so one reply flips the label
        // only once; other labels are left alone.
        if (followState.equalsIgnoreCase("Following")) {
            button.setText("Follow");
        }
    }
}
