/*
 * Runs a Google sign-in screen. onCreateView sets up Paper storage, reads the optional Command
 * argument and builds a sign-in client that also requests the e-mail address. A tap on the sign-in
 * button, when no user id is stored, starts the sign-in activity with request code 1.
 * onActivityResult passes the resulting account to handleSignInResult. That method registers the
 * user, requests the following and followers lists, and leaves the screen depending on the
 * command. saveUserIds is a static helper that stores the UIDs from a list reply as one string in
 * Paper.
 */
package app.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.android.volley.Request;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.SignInButton;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.evnora.mojily.R;
import com.evnora.mojily.app.AppController;
import com.evnora.mojily.helper.GlobalClass;

import app.ads.CommentRequest;
import app.core.AppRequests;

import io.paperdb.Paper;

import java.util.HashMap;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

public class LoginFragment extends Fragment implements View.OnClickListener{
    /**
     * Starts empty, so the case-insensitive comparisons in handleSignInResult match nothing when
     * no arguments bundle is given.
     */
    public String command = "";
    //google login
    public GoogleSignInClient signInClient;
    /**
     * Set in onCreateView. onClick and both follow-list loaders pass it to GlobalClass.getUserId,
     * so they rely on onCreateView having run.
     */
    public Context context;

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // Request code 1 is the one onClick passes to startActivityForResult, which ties this
        // result to the sign-in flow.
        if (requestCode == 1) {
            final Task<GoogleSignInAccount> signInTask = GoogleSignIn.getSignedInAccountFromIntent(data);
            try {
                // An ApiException is swallowed, so a failed or cancelled sign-in leaves
                // the screen as it is.
                this.handleSignInResult(signInTask.getResult(ApiException.class));
            } catch (ApiException ignored) {}
        }
    }

    @Override
    public View onCreateView(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final Bundle bundle) {
        final View inflate = layoutInflater.inflate(R.layout.fragment_login, viewGroup, false);
        try {
            final LoginFragment loginFragment = this;
            // Initializes Paper storage and assigns the context field in the same expression.
            Paper.init(loginFragment.context = loginFragment.getContext());
            loginFragment.getContext().getSharedPreferences("shortvideomojly", Context.MODE_PRIVATE).edit();
            final Bundle arguments = loginFragment.getArguments();
            if (arguments != null) {
                loginFragment.command = arguments.getString("Command");
            }
            final SignInButton signInButton = (SignInButton)inflate.findViewById(R.id.sign_in_button);
            // 0 is SignInButton's standard size.
            signInButton.setSize(0);
            inflate.findViewById(R.id.sign_in_button).setOnClickListener(loginFragment);
            // Copy the default sign-in options and additionally request the e-mail scope
            final GoogleSignInOptions googleSignInOptions = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestEmail().build();
            loginFragment.signInClient = GoogleSignIn.getClient(loginFragment.getContext(), googleSignInOptions);
            inflate.findViewById(R.id.Goback).setOnClickListener(new BackClickListener(loginFragment));
        }
        catch (Exception ex) {}
        return inflate;
    }

    public final void handleSignInResult(final GoogleSignInAccount googleSignInAccount) {
        if (googleSignInAccount == null) {
            return;
        }
        try {
            final String displayName = googleSignInAccount.getDisplayName();
            final String email = googleSignInAccount.getEmail();
            final String id = googleSignInAccount.getId();
            // Falls back to an empty string when the account has no photo, because toString on a
            // null URL throws and is caught just below.
            String photoUrl = "";
            try {
                photoUrl = googleSignInAccount.getPhotoUrl().toString();
            }
            catch (Exception ex2) {}
            // nextInt(9000) yields 0 to 8999, so the suffix is always four digits, 1000 to 9999.
            final int randomSuffix = 1000 + new Random().nextInt(9000);
            // The user name is the e-mail local part with its digits removed, plus the suffix. A
            // local part user7x with suffix 1234 gives userx1234. An address without @ makes
            // substring throw, and the outer catch turns that into a toast.
            final String namePart = email.substring(0, email.indexOf("@")).replaceAll("[0-9]", "");
            final StringBuilder sb = new StringBuilder();
            sb.append(namePart);
            sb.append(randomSuffix);
            final String userName = sb.toString();
            final String userentrynew = GlobalClass.getuserentrynew();
            // Registration is sent first, then both follow lists are requested. Those two calls
            // send nothing when no user id is stored.
            AppRequests.registerUser(this.getContext(), userentrynew, id, displayName, email, photoUrl, "GMail", userName);
            this.loadFollowing();
            this.loadFollowers();
            // FromProfile also calls ProfileFragment.navigateBack after going back. DoComment,
            // Inbox and ForShare only go back, and any other command keeps this screen open.
            if (this.command.equalsIgnoreCase("FromProfile")) {
                this.getActivity().onBackPressed();
                ProfileFragment.navigateBack();
            }
            if (this.command.equalsIgnoreCase("DoComment")) {
                this.getActivity().onBackPressed();
            }
            if (this.command.equalsIgnoreCase("Inbox")) {
                this.getActivity().onBackPressed();
            }
            if (this.command.equalsIgnoreCase("ForShare")) {
                this.getActivity().onBackPressed();
            }
        }
        catch (Exception ex) {
            // The toast appends the exception message, so a null e-mail or a malformed address
            // shows up here.
            Toast.makeText(this.getContext(), "Something Went Wrong...!!" + ex.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onClick(final View view) {
        // The sign-in flow starts only when GlobalClass.getUserId returns an empty string. Any other value ignores
        // the tap.
        if (view.getId() == R.id.sign_in_button && GlobalClass.getUserId(this.context).equalsIgnoreCase("")) {
            try {
                final Intent signInIntent = this.signInClient.getSignInIntent();
                final int requestCode = 1;
                this.startActivityForResult(signInIntent, requestCode);
            }
            catch (Exception ex) {
                Toast.makeText(this.getContext(), "Something Went Wrong...!!", Toast.LENGTH_SHORT).show();
            }
        }
    }

    public final void loadFollowing() {
        final String userId = GlobalClass.getUserId(this.context);
        // ffulp1 and ffulp2 both carry the user's own id, and ffulp3 names the list, here
        // Following. The request goes to the getuserlist URL.
        if (userId != "") {
            final HashMap<String, String> hashMap = new HashMap<String, String>();
            hashMap.put(GlobalClass.ffulp1(), userId);
            hashMap.put(GlobalClass.ffulp2(), userId);
            hashMap.put(GlobalClass.ffulp3(), "Following");
            // FollowUserSuccessListener handles the reply and FollowingErrorListener handles any
            // error.
            final CommentRequest commentRequest = new CommentRequest(Request.Method.POST, GlobalClass.getuserlist(), hashMap, new FollowUserSuccessListener(this), new FollowingErrorListener(this));
            AppController.getInstance().addToRequestQueue(commentRequest);
        }
    }

    public final void loadFollowers() {
        final String userId = GlobalClass.getUserId(this.context);
        if (userId != "") {
            final HashMap<String, String> hashMap = new HashMap<String, String>();
            hashMap.put(GlobalClass.ffulp1(), userId);
            hashMap.put(GlobalClass.ffulp2(), userId);
            hashMap.put(GlobalClass.ffulp3(), "Followers");
            // This is the same request as loadFollowing, but for the Followers list. Method 1 is
            // Volley's POST, the same as Request.Method.POST there.
            final CommentRequest commentRequest = new CommentRequest(1, GlobalClass.getuserlist(), hashMap, new FollowersResponseListener(this), new FollowersErrorListener(this));
            AppController.getInstance().addToRequestQueue(commentRequest);
        }
    }

    @Override
    public void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
    }

    /**
     * Joins the UID field of each entry in the named array into one string stored under key, each
     * UID followed by a comma. UIDs 5 and 9 give 5,9, with a trailing comma.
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
            // On a missing array or field, the UIDs collected so far are still written, and that
            // may be an empty string.
            ex.printStackTrace();
        }
        // Paper is initialized here with the given context, so callers of this static method need
        // no prior setup.
        Paper.init(context);
        // Deleting first and then writing replaces any earlier value under the key.
        Paper.book().delete(key);
        Paper.book().write(key, (Object)sb.toString());
    }
}
