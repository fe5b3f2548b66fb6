/*
 * Click handler that sends a tap to the back action of the activity hosting the given
 * LoginFragment.
 */
package app.fragments;

import android.view.View;

public class BackClickListener implements View.OnClickListener {
    public final LoginFragment activity;

    public BackClickListener(LoginFragment activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.getActivity()
                .onBackPressed();
    }

}
