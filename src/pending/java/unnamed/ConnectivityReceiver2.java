/*
 * Broadcast receiver that turns the active network into an integer code and passes it to a shared
 * ConnectivityHolder only when the code changes. Each broadcast reads the ConnectivityManager from
 * the holder's lazy value, compares the code with holder.lastNetworkType, logs a readable label
 * and then calls ConnectivityHolder.updateNetworkType.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public final class ConnectivityReceiver2 extends BroadcastReceiver {
    public final ConnectivityHolder connectivityState;

    public ConnectivityReceiver2(ConnectivityHolder connectivityState) {
        super();
        this.connectivityState = connectivityState;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        ConnectivityHolder holder = this.connectivityState;
        NetworkInfo activeNetworkInfo = ((ConnectivityManager) ((LazyValue) holder.connectivityManagerLazy).getValue()).getActiveNetworkInfo();
        // Connection type shifted left by 8, or -2 when no network is connected.
        int networkType;
        if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
            // For example, type 0 gives 0 (MOBILE), type 1 gives 256 (WIFI) and type 9 gives 2304
            // (ETHERNET), matching the log labels below.
            networkType = activeNetworkInfo.getType() << 8;
        } else {
            networkType = -2;
        }
        // Repeated broadcasts that carry an unchanged code neither log nor update the holder.
        if (holder.lastNetworkType != networkType) {
            AppLog.log(3, "JTConnectivityManager",
                    "onReceive:"
                    .concat(networkType != -2 ? networkType != 0 ? networkType != 256 ? networkType != 2304 ? "UNKNOWN" : "ETHERNET" : "WIFI" : "MOBILE"
                    : "UNAVAILABLE"));
            ConnectivityHolder.updateNetworkType(holder, networkType);
        }
    }
}
