/*
 * A Volley success listener for the registration request built by AppRequests.registerUser. It
 * reads the "userdetails" array from the JSON reply. If the array has entries, it saves the first
 * entry's fields to the default Paper book and the user id to the session, marks the user
 * registered, and finishes the hosting activity when that is the login screen. If the array is
 * empty, it stores the locally known id, name and mojily id instead and skips registration.
 */
package app.core;

import com.android.volley.Response;

import android.content.Context;

import com.evnora.mojily.helper.GlobalClass;

import app.ads.SharedPrefsHelper;

import io.paperdb.Book;
import io.paperdb.Paper;

import org.json.JSONArray;
import org.json.JSONObject;

public final class UserDetailsListener implements Response.Listener {
    public final Context context;
    public final String userId;
    public final String userName;
    public final String userMojilyId;
    public final String extra;

    public UserDetailsListener(Context context, String userId, String userName, String userMojilyId, String extra) {
        this.context = context;
        this.userId = userId;
        this.userName = userName;
        this.userMojilyId = userMojilyId;
        this.extra = extra;
    }

    @Override
    public void onResponse(Object response) {
        JSONObject json = (JSONObject) response;
        if (json != null) {
            try {
                // The shared session is replaced before parsing, even when the reply turns out to
                // be empty.
                AppRequests.userSession = new SharedPrefsHelper(this.context);
                JSONArray details = json.getJSONArray("userdetails");
                if (details.length() <= 0) {
                    Book book = Paper.book();
                    book.write("user_id", this.userId);
                    book.write("user_name", this.userName);
                    book.write("user_mojilyid", this.userMojilyId);
                    // throw null raises a NullPointerException, which the catch below swallows.
                    // This skips every later step, so the registered flag is not set.
                    throw null;
                }
                // Each getString throws JSONException when a key is missing. The catch then
                // abandons the remaining writes and leaves the earlier ones in place.
                AppRequests.userSession.setUserId(details.getJSONObject(0).getString("UserId"));
                Book book = Paper.book();
                book.write("user_id", details.getJSONObject(0).getString("UserId"));
                book.write("user_name", details.getJSONObject(0).getString("Name"));
                book.write("user_mojilyid", details.getJSONObject(0).getString("UserUid"));
                book.write("user_image", details.getJSONObject(0).getString("Profilepath"));
                book.write("d_o_b", details.getJSONObject(0).getString("DOB"));
                book.write("gender", details.getJSONObject(0).getString("Gender"));
                book.write("income", details.getJSONObject(0).getString("Income"));
                book.write("bio", details.getJSONObject(0).getString("Bio"));
                AppRequests.userSession.setRegistered(true);
                // getLocalClassName gives the class name relative to the app package, which is
                // matched here case-insensitively.
                if (GlobalClass.getAppCompatActivity(this.context).getLocalClassName().equalsIgnoreCase("activities.LoginActivity")) {
                    GlobalClass.getAppCompatActivity(this.context).finish();
                }
            } catch (Exception e) {
                // Swallows every failure, so neither the JSON reply nor the request sees any
                // error.
                e.getMessage();
            }
        }
    }
}
