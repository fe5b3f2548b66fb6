package app.fragments;

import android.accounts.Account;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.SignInButton;
import com.evnora.mojily.R;
import com.evnora.mojily.app.AppController;
import com.evnora.mojily.helper.GlobalClass;

import app.ads.CommentRequest;
import app.core.AppRequests;

import f.g.b.b.g.a.ng;

import io.paperdb.Paper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public class LoginFragment extends Fragment implements View.OnClickListener{
    public String command = "";
    //google login
    public f.g.b.b.b.a.f.b signInClient;
    public Context context;

    @Override
    public void F(final int requestCode, final int resultCode, final Intent data) {
        // This 1 must match the request code used when onClick starts the sign-in intent.
        if (requestCode == 1) {
            final f.g.b.b.k.h_2<GoogleSignInAccount> signInAccount = d.w.t0.S(data);
            try {
                // A failure of the f_2 type is swallowed, so a failed or cancelled sign-in leaves
                // the screen as it is.
                this.handleSignInResult(signInAccount.i(f.g.b.b.d.n.f_2.class));
            } catch (f.g.b.b.d.n.f_2 ignored) {}
        }
    }

    @Override
    public View J(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final Bundle bundle) {
        final View inflate = layoutInflater.inflate(R.layout.fragment_login, viewGroup, false);
        try {
            final LoginFragment loginFragment = this;
            // The context is stored here, and onClick, loadFollowing and loadFollowers read it
            // later, so they depend on this view having been built.
            Paper.init(loginFragment.context = loginFragment.o());
            loginFragment.o().getSharedPreferences("shortvideomojly", 0).edit();
            final Bundle arguments = loginFragment.g;
            if (arguments != null) {
                // If the bundle has no "Command" string, command is no longer the "" default, and
                // the checks in handleSignInResult end in its catch.
                loginFragment.command = arguments.getString("Command");
            }
            final SignInButton signInButton = (SignInButton)inflate.findViewById(R.id.sign_in_button);
            signInButton.setSize(0);
            inflate.findViewById(R.id.sign_in_button).setOnClickListener(loginFragment);
            // Copy the default sign-in options and additionally request the e-mail scope
            final GoogleSignInOptions defaultOptions = GoogleSignInOptions.q;
            new HashSet<>();
            new HashMap<>();
            d.w.t0.o(defaultOptions);
            final Set scopes = new HashSet<>(defaultOptions.b);
            final boolean serverAuthCodeRequested = defaultOptions.f;
            final boolean forceCodeForRefreshToken = defaultOptions.g;
            final boolean idTokenRequested = defaultOptions.e;
            final String serverClientId = defaultOptions.h;
            final Account account = defaultOptions.c;
            final String hostedDomain = defaultOptions.i;
            final Map<Integer, f.g.b.b.b.a.f.d.a> extensions = GoogleSignInOptions.c(defaultOptions.j);
            final String logSessionId = defaultOptions.k;
            scopes.add(GoogleSignInOptions.m);
            // When both p and o are present, o is dropped.
            if (scopes.contains(GoogleSignInOptions.p) && scopes.contains(GoogleSignInOptions.o)) {
                scopes.remove(GoogleSignInOptions.o);
            }
            // n is added only when an ID token is requested and either no account is set or scopes
            // is non-empty.
            if (idTokenRequested && (account == null || !scopes.isEmpty())) {
                scopes.add(GoogleSignInOptions.n);
            }
            final GoogleSignInOptions googleSignInOptions = new GoogleSignInOptions(3, new ArrayList<>(scopes), account, idTokenRequested, serverAuthCodeRequested, forceCodeForRefreshToken, serverClientId, hostedDomain, extensions, logSessionId);
            loginFragment.signInClient = d.w.t0.M(loginFragment.o(), googleSignInOptions);
            inflate.findViewById(R.id.Goback).setOnClickListener(new GoBackClickListener(loginFragment));
        }
        catch (Exception ex) {}
        return inflate;
    }

    /**
     * A null account does nothing. Any other failure shows a toast with the exception message.
     */
    public final void handleSignInResult(final GoogleSignInAccount googleSignInAccount) {
        if (googleSignInAccount == null) {
            return;
        }
        try {
            final String displayName = googleSignInAccount.f_3;
            final String email = googleSignInAccount.e;
            final String id = googleSignInAccount.b;
            String photoUrl = "";
            try {
                photoUrl = googleSignInAccount.g.toString();
            }
            catch (Exception ex2) {}
            // This always gives a four-digit suffix from 1000 to 9999.
            final int randomSuffix = 1000 + new Random().nextInt(9000);
            // This takes the text before "@" with its digits removed; "ab12c" becomes "abc", and
            // the final name is something like "abc4821". An e-mail without "@" makes substring
            // throw and lands in the toast.
            final String namePart = email.substring(0, email.indexOf("@")).replaceAll("[0-9]", "");
            final StringBuilder sb = new StringBuilder();
            sb.append(namePart);
            sb.append(randomSuffix);
            final String userName = sb.toString();
            final String userentrynew = GlobalClass.getuserentrynew();
            AppRequests.registerUser(this.o(), userentrynew, id, displayName, email, photoUrl, "GMail", userName);
            this.loadFollowing();
            this.loadFollowers();
            // Each known command leaves this screen. "FromProfile" also moves the profile screen
            // back, and any other command stays here.
            if (this.command.equalsIgnoreCase("FromProfile")) {
                this.k().onBackPressed();
                ProfileFragment.navigateBack();
            }
            if (this.command.equalsIgnoreCase("DoComment")) {
                this.k().onBackPressed();
            }
            if (this.command.equalsIgnoreCase("Inbox")) {
                this.k().onBackPressed();
            }
            if (this.command.equalsIgnoreCase("ForShare")) {
                this.k().onBackPressed();
            }
        }
        catch (Exception ex) {
            Toast.makeText(this.o(), (CharSequence)new StringBuilder().append("Something Went Wrong...!!").append(ex.getMessage()).toString(), 0).show();
        }
    }

    @Override
    public void onClick(final View view) {
        // The sign-in flow starts only when ng.v0 returns an empty string. Any other value ignores
        // the tap.
        if (view.getId() == R.id.sign_in_button && ng.v0(this.context).equalsIgnoreCase("")) {
            try {
                final Intent signInIntent = this.signInClient.e();
                final int requestCode = 1;
                this.startActivityForResult(signInIntent, requestCode);
            }
            catch (Exception ex) {
                Toast.makeText(this.o(), (CharSequence)"Something Went Wrong...!!", 0).show();
            }
        }
    }

    public final void loadFollowing() {
        final String userId = ng.v0(this.context);
        // Both loads send the same id under the first two keys and differ only in the list type
        // and listeners.
        if (userId != "") {
            final HashMap<String, String> hashMap = new HashMap<String, String>();
            hashMap.put(GlobalClass.ffulp1(), userId);
            hashMap.put(GlobalClass.ffulp2(), userId);
            hashMap.put(GlobalClass.ffulp3(), "Following");
            final CommentRequest commentRequest = new CommentRequest(1, GlobalClass.getuserlist(), hashMap, new FollowingResponseListener(this), new FollowingErrorListener(this));
            AppController.getInstance().addToRequestQueue(commentRequest);
        }
    }

    public final void loadFollowers() {
        final String userId = ng.v0(this.context);
        if (userId != "") {
            final HashMap<String, String> hashMap = new HashMap<String, String>();
            hashMap.put(GlobalClass.ffulp1(), userId);
            hashMap.put(GlobalClass.ffulp2(), userId);
            hashMap.put(GlobalClass.ffulp3(), "Followers");
            final CommentRequest commentRequest = new CommentRequest(1, GlobalClass.getuserlist(), hashMap, new FollowersResponseListener(this), new FollowersErrorListener(this));
            AppController.getInstance().addToRequestQueue(commentRequest);
        }
    }

    @Override
    public void H(final Bundle bundle) {
        super.H(bundle);
    }

    /**
     * This writes the UIDs as a comma-terminated string, for example "7,9," for two entries, or ""
     * for an empty array. A parse failure still writes whatever was collected before it.
     */
    public static void saveUserIds(final Context context, final String key, final JSONObject jsonObject, final String arrayName) {
        final StringBuilder sb = new StringBuilder();
        try {
            final JSONArray jsonArray = jsonObject.getJSONArray(arrayName);
            for (int i = 0; i < jsonArray.length(); ++i) {
                sb.append(jsonArray.getJSONObject(i).getString("UID").toString());
                sb.append(",");
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
        Paper.init(context);
        // The old value is deleted before the new one is written under the same key.
        Paper.book().delete(key);
        Paper.book().write(key, (Object)sb.toString());
    }
}
