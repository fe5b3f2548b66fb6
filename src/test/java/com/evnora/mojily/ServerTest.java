/*
 * Gives each test a clean start: fresh Paper storage, a cleared MainActivity.pendingFragment, and
 * a newly started MojilyServer whose base URL is kept in the mojily.server system property. The
 * server is stopped again after the test. The static helpers poll the main looper for asynchronous
 * replies, query the server directly, fire a refresh listener and count Volley network threads.
 */
package com.evnora.mojily;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.NetworkDispatcher;
import com.evnora.mojily.activities.MainActivity;

import io.paperdb.Paper;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.function.BooleanSupplier;

import mojily.server.MojilyServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/** Starts the stand-in server for each test and points the native-lib stand-in at it. */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTest {
    protected MojilyServer server;

    @Before
    public void startServer() throws Exception {
        // Statics outlive a test in this JVM, unlike in a new app process: start each test clean.
        Paper.init(RuntimeEnvironment.getApplication());
        Paper.book().destroy();
        MainActivity.pendingFragment = null;
        server = MojilyServer.start(0);
        // post builds its URLs from this property, so it works only after this setup has run.
        System.setProperty("mojily.server", server.baseUrl());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Runs the main looper until the condition holds, as the network replies arrive on it. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // The wait allows ten seconds in all. Each pass runs the main looper and sleeps 20 ms so
        // network threads can finish and post their replies. The final idle runs work posted as
        // the condition turned true, and it also makes waitFor(() -> true) a single looper pass.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Asks the stand-in server directly, to see its state. */
    public static String post(String endpoint, String form) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("mojily.server") + "/" + endpoint).openConnection();
            c.setDoOutput(true);
            try (OutputStream out = c.getOutputStream()) {
                out.write(form.getBytes("UTF-8"));
            }
            return new String(c.getInputStream().readAllBytes(), "UTF-8");
        } catch (IOException e) {
            // The IOException is rethrown unchecked so that post can be called inside the
            // BooleanSupplier lambdas that waitFor takes.
            throw new RuntimeException(e);
        }
    }

    /** The pull-to-refresh gesture ends in the listener the screen registered. */
    public static void pull(SwipeRefreshLayout layout) {
        // The private mListener field is read by reflection and onRefresh is called on it
        // directly. No gesture happens, and the layout's refreshing flag changes only if the
        // listener sets it.
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(layout, "mListener").onRefresh();
    }

    /** The Volley network threads now running; the app's one request queue has four. */
    public static long volleyThreads() {
        // Every live thread in the JVM that is a NetworkDispatcher is counted.
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t instanceof NetworkDispatcher).count();
    }
}
