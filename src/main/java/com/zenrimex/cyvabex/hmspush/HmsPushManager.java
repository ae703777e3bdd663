package com.zenrimex.cyvabex.hmspush;

import android.content.Context;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;

/**
 * Huawei push: used on devices with Huawei Mobile Services, whose push token
 * HMSPushMessageReceiver saves under KEY_TOKEN; other devices use the app's other push.
 */
public class HmsPushManager {

    public static final String HMS_PACKAGE = "com.huawei.hwid";
    public static final String KEY_TOKEN = "key_hms_push_token";

    /**
     * Held only in memory, so it is false again after the process restarts until register runs.
     */
    public static boolean sRegistered;

    /**
     * @return true when Huawei push can't be used here, so the caller registers the other push
     */
    public static boolean register(Context context) {
        // Only shows that the Huawei ID package is installed, not that its push works.
        sRegistered = isAvailable(context);
        return !sRegistered;
    }

    /** Forgets the saved token, so the next account gets its own. */
    public static void unregister(Context context) {
        sRegistered = false;
        // apply writes in the background; a read straight after already sees the key gone.
        PreferenceManager.getDefaultSharedPreferences(context).edit().remove(KEY_TOKEN).apply();
    }

    public static boolean isAvailable(Context context) {
        try {
            // Flags 0 ask for nothing beyond whether the package exists.
            context.getPackageManager().getPackageInfo(HMS_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
