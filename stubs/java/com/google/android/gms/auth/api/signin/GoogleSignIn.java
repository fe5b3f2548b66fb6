// Stand-in for com.google.android.gms.auth.api.signin.GoogleSignIn (play-services-auth, not used in
// this build). Google sign-in is a service and is not rebuilt: the client's sign-in Intent carries
// ACTION_SIGN_IN_STANDIN, and the signed-in account is read back from the result Intent's extras
// under the EXTRA_* keys below, so a test can hand a result to the activity.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class GoogleSignIn {
    /** Action of the Intent returned by GoogleSignInClient.getSignInIntent(). */
    public static final String ACTION_SIGN_IN_STANDIN = "com.google.android.gms.auth.SIGN_IN_STANDIN";
    /** Result extras (all Strings); EXTRA_ID is required for a successful sign-in. */
    public static final String EXTRA_ID = "com.google.android.gms.auth.STANDIN_ID";
    public static final String EXTRA_DISPLAY_NAME = "com.google.android.gms.auth.STANDIN_DISPLAY_NAME";
    public static final String EXTRA_EMAIL = "com.google.android.gms.auth.STANDIN_EMAIL";
    public static final String EXTRA_PHOTO_URL = "com.google.android.gms.auth.STANDIN_PHOTO_URL";

    /** GoogleSignInStatusCodes.SIGN_IN_CANCELLED. */
    private static final int SIGN_IN_CANCELLED = 12501;

    private GoogleSignIn() {}

    /**
     * Both overloads drop the context, and the client ignores the options, unlike the SDK, which
     * configures sign-in from them.
     */
    public static GoogleSignInClient getClient(Context context, GoogleSignInOptions options) {
        return new GoogleSignInClient(options);
    }

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient(options);
    }

    /** A failed Task (ApiException) when there is no data or no EXTRA_ID, else the account. */
    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        if (data == null) {
            return Tasks.forException(new ApiException(Status.RESULT_INTERNAL_ERROR));
        }
        String id = data.getStringExtra(EXTRA_ID);
        if (id == null) {
            return Tasks.forException(new ApiException(new Status(SIGN_IN_CANCELLED)));
        }
        return Tasks.forResult(new GoogleSignInAccount(id, data.getStringExtra(EXTRA_DISPLAY_NAME),
                data.getStringExtra(EXTRA_EMAIL), data.getStringExtra(EXTRA_PHOTO_URL)));
    }
}
