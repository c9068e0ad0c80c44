/*
 * Shows whether the device is online to one listener, held in a static field, each time this
 * receiver gets a broadcast. With no listener set, the broadcast is ignored.
 */
package belvevio.softlink.app.arenaone.Landing.ApplicationPackage;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Tells the current {@link ConnectivityListener} whether the device is online each time the
 * connectivity changes.
 */
public class ConnectivityReceiver extends BroadcastReceiver {

    /**
     * One listener for the whole process. Setting it replaces the one before, and null stops the
     * reports.
     */
    public static ConnectivityListener connectivityListener;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (connectivityListener != null) {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // A missing ConnectivityManager or no active network both count as offline.
            NetworkInfo network = manager == null ? null : manager.getActiveNetworkInfo();
            connectivityListener.onNetworkConnectionChanged(network != null && network.isConnected());
        }
    }

    public interface ConnectivityListener {
        void onNetworkConnectionChanged(boolean isConnected);
    }
}
