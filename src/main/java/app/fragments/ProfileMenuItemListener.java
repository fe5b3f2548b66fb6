/*
 * Handles the ProfileFragment popup menu. Logout signs out of Google, and SignOutCompleteListener
 * clears the stored profile once the sign-out task finishes. Edit profile opens
 * ProfileEditActivity for a result with request code 0.
 */
package app.fragments;

import android.content.Intent;
import android.view.MenuItem;
import android.widget.PopupMenu;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.evnora.mojily.R;
import com.evnora.mojily.activities.ProfileEditActivity;

public class ProfileMenuItemListener implements PopupMenu.OnMenuItemClickListener {
    public final ProfileFragment owner;

    public ProfileMenuItemListener(ProfileFragment owner) {
        this.owner = owner;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_logout:
                try {
                    // rebuilds the default sign-in options, then signs out with them
                    GoogleSignInOptions options = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestEmail().build();
                    // Because the listener is bound to the activity, Play services drops it if
                    // that activity stops before the task completes.
                    GoogleSignIn.getClient(owner.getContext(), options).signOut().addOnCompleteListener(owner.getActivity(), new SignOutCompleteListener(owner));
                } catch (Exception e) {
                }
                // Returns true even when building the client or the sign-out threw, because the
                // exception is swallowed.
                return true;

            case R.id.action_edit_profile:
                Intent intent = new Intent(owner.getContext(), ProfileEditActivity.class);
                owner.startActivityForResult(intent, 0);

                // Returns false even though the activity has already been started.
                return false;
        }

        return false;
    }
}
