package app.fragments;

import android.content.Intent;
import android.view.MenuItem;
import android.widget.PopupMenu;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.evnora.mojily.R;
import com.evnora.mojily.activities.ProfileEditActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

/**
 * Handles the profile popup menu. Logout signs out of Google, and edit profile opens the editor.
 */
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
                    GoogleSignInOptions defaults = GoogleSignInOptions.q;
                    new HashSet<>();
                    new HashMap<>();
                    d.w.t0.o(defaults);
                    HashSet scopes = new HashSet<>(defaults.b);
                    Map<Integer, f.g.b.b.b.a.f.d.a> optionsMap = GoogleSignInOptions.c(defaults.j);
                    scopes.add(GoogleSignInOptions.m);
                    // If both GoogleSignInOptions.p and GoogleSignInOptions.o are in the set, only
                    // p is kept.
                    if (scopes.contains(GoogleSignInOptions.p) && scopes.contains(GoogleSignInOptions.o)) {
                        scopes.remove(GoogleSignInOptions.o);
                    }
                    if (defaults.e && (defaults.c == null || !scopes.isEmpty())) {
                        scopes.add(GoogleSignInOptions.n);
                    }
                    GoogleSignInOptions options = new GoogleSignInOptions(3, new ArrayList<>(scopes), defaults.c,
                            defaults.e, defaults.f, defaults.g, defaults.h, defaults.i, optionsMap, defaults.k);
                    // When sign-out completes, SignOutCompleteListener clears the shown and stored
                    // profile.
                    d.w.t0.M(owner.o(), options).f().b(owner.k(), new SignOutCompleteListener(owner));
                } catch (Exception e) {
                }
                // Logout always reports the click as consumed, including when the steps above
                // threw.
                return true;

            case R.id.action_edit_profile:
                Intent intent = new Intent(owner.o(), ProfileEditActivity.class);
                owner.startActivityForResult(intent, 0);

                // Edit profile returns false even though the editor activity has been started.
                return false;
        }

        return false;
    }
}
