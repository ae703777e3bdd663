package com.zenrimex.cyvabex.utils;

import android.content.Context;
import android.os.PowerManager;

import com.cyvabex.ui.MtcDelegate;

/**
 * The call and conference code's network checks: the engine's view of the network, and the power
 * settings written beside a call's end in the log (they explain calls cut by the system).
 */
public final class NetworkUtils {

    private NetworkUtils() {
    }

    /** Whether the engine's client sees a network (MtcDelegate's last network state). */
    public static boolean isConnectedByState(Context context) {
        return MtcDelegate.checkNet();
    }

    /** "powerSave:..., idle:..., ignoreBatteryOptimizations:..." for the log. */
    public static String getPowerSettingInfo(Context context) {
        // A missing power service gives "power:unknown" instead of throwing.
        PowerManager pm = (PowerManager) context.getApplicationContext().getSystemService(Context.POWER_SERVICE);
        if (pm == null) {
            return "power:unknown";
        }
        // For example "powerSave:false, idle:true, ignoreBatteryOptimizations:false".
        return "powerSave:" + pm.isPowerSaveMode()
                + ", idle:" + pm.isDeviceIdleMode()
                + ", ignoreBatteryOptimizations:" + pm.isIgnoringBatteryOptimizations(context.getPackageName());
    }
}
