package com.cyvabex.ui;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

/**
 * The network checks the screens make before a request: whether the engine's client sees a network
 * ({@link #isConnected()}: MtcDelegate's last network state, what the engine itself goes by) and
 * whether the device has an internet-capable network right now ({@link #isNetworkAvailable}).
 */
public final class NetworkUtils {

    private NetworkUtils() {
    }

    /** The engine's view: MtcDelegate has not seen the network go away. */
    public static boolean isConnected() {
        // This is the delegate's last seen state, not a fresh system query, so it can disagree
        // with isNetworkAvailable.
        return MtcDelegate.checkNet();
    }

    /** The device's active network can reach the internet. */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Without a connectivity service the device counts as offline.
        if (cm == null) {
            return false;
        }
        Network network = cm.getActiveNetwork();
        if (network == null) {
            return false;
        }
        NetworkCapabilities caps = cm.getNetworkCapabilities(network);
        // INTERNET means the network is meant to reach the internet; it does not mean that reach
        // was validated.
        return caps != null && caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
    }
}
