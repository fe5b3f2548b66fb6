/*
 * Receives broadcasts and scans every network the ConnectivityManager reports. If a Wi-Fi or
 * mobile network is both connected and available, it starts an InternetCheckTask for the same
 * owner to confirm real access.
 */
package app.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkChangeReceiver extends BroadcastReceiver {
    public final NetworkOwner owner;

    public NetworkChangeReceiver(NetworkOwner owner) {
        this.owner = owner;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Uses the owner's context for the service lookup, not the context passed to onReceive.
        NetworkInfo[] networks = ((ConnectivityManager) this.owner.context.getSystemService("connectivity")).getAllNetworkInfo();
        boolean wifiConnected = false;
        boolean mobileConnected = false;
        if (networks != null) {
            int count = networks.length;
            boolean mobileFound = false;
            boolean wifiFound = false;
            int index = 0;
            while (index < count) {
                NetworkInfo info = networks[index];
                // Type 1 is ConnectivityManager.TYPE_WIFI and type 0 is TYPE_MOBILE; other network
                // types are ignored.
                if (info.getType() == 1 && info.isConnected() && info.isAvailable()) {
                    wifiFound = true;
                }
                if (info.getType() == 0 && info.isConnected() && info.isAvailable()) {
                    mobileFound = true;
                }
                index++;
            }
            mobileConnected = mobileFound;
            wifiConnected = wifiFound;
        }
        if (mobileConnected || wifiConnected) {
            // An AsyncTask can run only once, so each qualifying broadcast creates a new task.
            new InternetCheckTask(this.owner).execute(new Void[0]);
        }
    }
}
