package com.evnora.mojily;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.evnora.mojily.activities.MainActivity;

import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;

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

    /** Asks the stand-in server directly, to see its state. */
    static String post(String endpoint, String form) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("mojily.server") + "/" + endpoint).openConnection();
            c.setDoOutput(true);
            try (OutputStream out = c.getOutputStream()) {
                out.write(form.getBytes("UTF-8"));
            }
            return new String(c.getInputStream().readAllBytes(), "UTF-8");
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    /** The pull-to-refresh gesture ends in the listener the screen registered. */
    static void pull(SwipeRefreshLayout layout) throws Exception {
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
    }

    static View row(RecyclerView list, int position) throws Exception {
        list.scrollToPosition(position);
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
