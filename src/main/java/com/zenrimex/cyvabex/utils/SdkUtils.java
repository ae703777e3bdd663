package com.zenrimex.cyvabex.utils;

import android.os.Build;

/** Whether the device runs at least a given Android version. */
public final class SdkUtils {
    /**
     * Only static checks are offered, so instances are never made.
     */
    private SdkUtils() {
    }

    public static boolean hasM() {
        // Each hasX is true on that release and on every later one.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    public static boolean hasN() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;
    }

    public static boolean hasO() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }

    public static boolean hasP() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.P;
    }

    public static boolean hasQ() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }

    public static boolean hasR() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.R;
    }

    /** The device's API level. */
    public static int getSdkInt() {
        return Build.VERSION.SDK_INT;
    }

    /** Whether the device runs at least the given API level. */
    public static boolean isAtLeast(int sdkInt) {
        // The level itself counts: on API level 29, isAtLeast(29) is true.
        return Build.VERSION.SDK_INT >= sdkInt;
    }
}
