/*
 * Signs the user in with Google, then saves the account in Paper and in the session helper and
 * registers the user with the server. Unless the upload screen started it, it also downloads the
 * user's following and follower lists. The sign-in button starts Google's sign-in activity under
 * request code 1, but only when no user id is stored, and onActivityResult passes the returned
 * account to handleSignInResult. saveProfileList turns each list response into a comma-terminated
 * string of UIDs stored under its own Paper key.
 */
package com.evnora.mojily.activities;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.SignInButton;
import com.google.android.gms.tasks.Task;
import com.evnora.mojily.R;
import com.evnora.mojily.app.AppController;
import app.ads.CommentRequest;
import app.ads.SharedPrefsHelper;
import app.core.AppRequests;
import com.evnora.mojily.helper.GlobalClass;

import io.paperdb.Book;
import io.paperdb.Paper;

import java.util.HashMap;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

public class LoginActivity extends AppCompatActivity implements View.OnClickListener{

    public Context context;
    public GoogleSignInClient googleSignInClient;
    public SharedPrefsHelper session;
    /**
     * Name of the calling activity, taken from the "ActivityName" extra; it stays "" when the
     * extra is missing.
     */
    public String activityName="";
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Matches the request code passed to startActivityForResult in onClick.
        if (requestCode == 1) {
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            try {
                // getResult throws ApiException when sign-in is cancelled or fails; the catch then
                // returns without storing anything.
                GoogleSignInAccount account = task.getResult(ApiException.class);

                handleSignInResult(account);
            } catch (ApiException e) {
            }
        }
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.sign_in_button) {
            // A stored user id means the user is already signed in, so the tap does nothing.
            if(session.getUserId().equalsIgnoreCase("")) {
                try {
                    // If the setup in onCreate threw, googleSignInClient is still null, and this
                    // catch turns the resulting exception into a toast.
                    startActivityForResult(googleSignInClient.getSignInIntent(), 1);
                }catch (Exception e){
                    Toast.makeText(this, "Something Went Wrong...!!", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        try{
        context = LoginActivity.this;
        Paper.init(context);
        session = new SharedPrefsHelper(LoginActivity.this);

        try {
            activityName = getIntent().hasExtra("ActivityName") ? getIntent().getStringExtra("ActivityName") : activityName;
        }catch (Exception e){
            e.getMessage();
        }
        // Button listeners
        ((SignInButton) findViewById(R.id.sign_in_button)).setSize(SignInButton.SIZE_STANDARD);
        findViewById(R.id.sign_in_button).setOnClickListener(this);

        // Copy the default sign-in options and add the required scopes
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestEmail().build();

        googleSignInClient = GoogleSignIn.getClient(this, gso);
        }catch (Exception e){}
    }

    public final void handleSignInResult(GoogleSignInAccount account){

        if (account != null){
            try {
                String name_t = account.getDisplayName();
                String mail = account.getEmail();
                String id = account.getId();
                Uri imageStr = account.getPhotoUrl();
                Random rn = new Random();
                // nextInt(88889) returns 0 to 88888, so the suffix is a five-digit number from
                // 11111 to 99999.
                int randomNum = rn.nextInt(88889) + 11111;
                String strVal = mail.substring(0, mail.indexOf("@"));
                String mId_T = strVal.replaceAll("[0-9]", "");
                // The app id is the email's local part with its digits removed, followed by the
                // suffix. For a local part "user42" and suffix 52310, the id is "user52310". A
                // null email, or one without "@", throws at the substring above, and the catch
                // shows the toast before anything is stored.
                String userMojilyId = mId_T + randomNum;

                Book s = Paper.book();
                s.write("user_id",id);
                s.write("user_name",name_t);
                s.write("user_mojilyid",userMojilyId);
                String i3 = "";

                // When the account has no photo URL, no user_image entry is written and an empty
                // string is sent to the server.
                if(imageStr != null){
                    s.write("user_image",imageStr.toString());
                    i3 = imageStr.toString();
                }

                s.write("user_email",mail);

                // The session is updated only after every Paper write above has succeeded.
                session.setUserId(id);
                session.setRegistered(true);


                // Sends the same id, name, email, photo string and generated id that were stored
                // above.
                AppRequests.registerUser(LoginActivity.this,GlobalClass.getuserentrynew(), id, name_t, mail, i3, "GMail",userMojilyId);

                // MadeVideoUploadActivity passes its simple name as ActivityName, so signing in
                // from the upload screen skips both list downloads.
                if (!activityName.equalsIgnoreCase("MadeVideoUploadActivity")) {
                    fetchFollowing();
                    fetchFollowers();

                }

            }catch (Exception e){
                Toast.makeText(context, "Something Went Wrong...!!", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Requests the list with the user id under two parameter keys and "Following" as the list
     * type, then saves the response's ProfileList array under "follow_user". An error response is
     * ignored, so the previously stored list stays in place.
     */
    public final void fetchFollowing() {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put(GlobalClass.ffulp1(), GlobalClass.getUserId(context));
        hashMap.put(GlobalClass.ffulp2(), GlobalClass.getUserId(context));
        hashMap.put(GlobalClass.ffulp3(), "Following");


        CommentRequest commentRequest = new CommentRequest(1, GlobalClass.getuserlist(), hashMap,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject result) {
                        JSONObject response = (JSONObject) result;
                        try {

                            LoginActivity.saveProfileList(context, "follow_user", response, "ProfileList");
                        } catch (Exception e) {
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                });

        AppController.getInstance().addToRequestQueue(commentRequest);
    }

    /**
     * Works like fetchFollowing but asks for "Followers" and saves the result under
     * "follower_user".
     */
    public final void fetchFollowers() {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put(GlobalClass.ffulp1(), GlobalClass.getUserId(context));
        hashMap.put(GlobalClass.ffulp2(), GlobalClass.getUserId(context));
        hashMap.put(GlobalClass.ffulp3(), "Followers");

        CommentRequest commentRequest = new CommentRequest(1, GlobalClass.getuserlist(), hashMap,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject result) {
                        JSONObject response = (JSONObject) result;
                        try {

                            LoginActivity.saveProfileList(context, "follower_user", response, "ProfileList");
                        } catch (Exception e) {
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                });

        AppController.getInstance().addToRequestQueue(commentRequest);
    }

    /**
     * Example: a ProfileList of [{"UID":"a"},{"UID":"b"}] is stored as "a,b," with a trailing
     * comma, and an empty array stores "". If the array is missing or an entry lacks UID, the loop
     * stops, and whatever was appended before the failure is still stored.
     */
    public static void saveProfileList(Context context, String key, JSONObject response, String Name) {
        StringBuilder seprateProductsList = new StringBuilder();
        try {
            JSONArray jsonArray = response.getJSONArray(Name);
            for (int j = 0; j < jsonArray.length(); j++) {
                JSONObject jsonObject = jsonArray.getJSONObject(j);
                seprateProductsList.append(jsonObject.getString("UID").toString());
                seprateProductsList.append(",");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Paper.init(context);
        // Removing the key first means the new string replaces any earlier list stored under it.
        Paper.book().delete(key);
        Paper.book().write(key, seprateProductsList.toString());
    }

}
