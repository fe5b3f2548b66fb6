/*
 * Confirms real internet reachability on a background thread. It treats only an empty HTTP 204
 * reply as success. On the main thread, a true result calls the owner's listener onConnected; a
 * false result does nothing. NetworkChangeReceiver starts a new task each time it sees a connected
 * network.
 */
package app.core;

import android.os.AsyncTask;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public class InternetCheckTask extends AsyncTask<Void, Void, Boolean> {
    public final NetworkOwner owner;

    public InternetCheckTask(NetworkOwner owner) {
        this.owner = owner;
    }

    // Probes an endpoint that answers 204 with an empty body to confirm real internet access
    @Override
    public Boolean doInBackground(Void... params) {
        boolean reachable = false;
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL("http://clients3.google.com/generate_204").openConnection();
            connection.setRequestProperty("User-Agent", "Android");
            connection.setRequestProperty("Connection", "close");
            // The connection attempt gives up after 1.5 s; no read timeout is set.
            connection.setConnectTimeout(1500);
            connection.connect();
            // Both checks must pass: a 204 code with content length 0. Any other reply counts as
            // no internet.
            if (connection.getResponseCode() == 204 && connection.getContentLength() == 0) {
                reachable = true;
            }
            // Only reached when no exception occurs.
            connection.disconnect();
        } catch (IOException e) {
        }
        // An IOException leaves reachable at false.
        return reachable;
    }

    @Override
    public void onPostExecute(Boolean result) {
        super.onPostExecute(result);
        if (result.booleanValue()) {
            NetworkOwner networkOwner = this.owner;
            // The listener may be null, in which case a success is silently dropped.
            if (networkOwner.listener != null) {
                networkOwner.listener.onConnected();
            }
        }
    }
}
