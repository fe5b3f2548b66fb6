/*
 * Plain holder for the context and callback of a connectivity check. It has no constructor, so
 * both fields stay null until assigned.
 */
package app.core;

import android.content.Context;

/**
 * Owner of a connectivity watch: NetworkChangeReceiver reads context, and InternetCheckTask calls
 * listener once internet access is confirmed.
 */
public class NetworkOwner {
    public Context context;
    public ConnectionListener listener;

    public interface ConnectionListener {
        void onConnected();
    }
}
