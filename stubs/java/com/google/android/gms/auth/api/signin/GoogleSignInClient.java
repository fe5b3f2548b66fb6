// Stand-in for com.google.android.gms.auth.api.signin.GoogleSignInClient (play-services-auth, not
// used in this build). getSignInIntent() returns an Intent with GoogleSignIn.ACTION_SIGN_IN_STANDIN
// (no activity of this app handles it); signOut() returns an already successful Task.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class GoogleSignInClient {
    GoogleSignInClient(GoogleSignInOptions options) {
    }

    public Intent getSignInIntent() {
        return new Intent(GoogleSignIn.ACTION_SIGN_IN_STANDIN);
    }

    public Task<Void> signOut() {
        return Tasks.forResult(null);
    }
}
