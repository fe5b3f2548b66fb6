/*
 * Base for tests that drive MainActivity. startOn writes the user id into shared preferences
 * before the activity is built, turns house ads off on the server, runs the activity's full setup
 * and selects a bottom tab.
 */
package com.evnora.mojily;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.evnora.mojily.activities.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Starts the app as Android does and reaches its screens and the stand-in server for the tests. */
public abstract class AppPageTest extends ServerTest {

    /** Starts the app as Android does, signed in as userId (null: signed out), and opens a bottom tab. */
    MainActivity startOn(String userId, int navigationItem) throws Exception {
        if (userId != null) {
            RuntimeEnvironment.getApplication().getSharedPreferences("shortvideomojly", 0).edit()
                    .putString("UserId", userId).commit();
        }
        server.showHouseAds(false);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        MainActivity.bottomNav.setSelectedItemId(navigationItem);
        waitFor(() -> true);
        return main;
    }

    static View row(RecyclerView list, int position) throws Exception {
        list.scrollToPosition(position);
        // Scrolling takes effect only after layout, so the loop waits until a holder is bound for
        // that position.
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
