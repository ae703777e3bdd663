package com.zenrimex.cyvabex.utils;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

/**
 * Whether the app may draw over other apps (the floating call window): granted by the user from
 * Android 6, always allowed before.
 */
public class SettingsCompat {
    public static boolean canDrawOverlays(Context context) {
        // Settings.canDrawOverlays exists only from API 23, and the short-circuit keeps older
        // devices from calling it.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(context);
    }
}
