/*
 * Wraps one private SharedPreferences file that holds flags and the stored user id. A single
 * Editor is created once and reused. Each setter puts one key and calls commit, which writes
 * synchronously on the calling thread before returning.
 */
package app.ads;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPrefsHelper {
    public SharedPreferences prefs;

    public SharedPreferences.Editor editor;

    public Context context;


    public int counter = 0;

    public SharedPrefsHelper(Context context) {
        this.context = context;
        prefs = context.getSharedPreferences("shortvideomojly", Context.MODE_PRIVATE);
        editor = prefs.edit();
    }

    public void setDownloaded(boolean data) {
        editor.putBoolean("IsDownloaded", data);
        editor.commit();
    }

    /**
     * Result of the installation request; a success stops it being sent again.
     */
    public void onResult(boolean data) {
        setDownloaded(data);
    }



   public String getUserId() {
        // Returns an empty string, not null, when no id has been saved.
        return prefs.getString("UserId", "");
    }

    public void setRegistered(boolean data) {
        editor.putBoolean("IsRegistered", data);
        editor.commit();
    }

    public void setUserId(String data) {
        editor.putString("UserId", data);
        editor.commit();
    }
}
