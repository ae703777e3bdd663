/*
 * Reads device traits: the system auto-rotate setting and a lazily cached folding-screen check.
 */
package com.zenrimex.cyvabex.utils;

import android.content.Context;
import android.provider.Settings;

public class DeviceUtils {

    public static Boolean sSupportFoldingScreen;

    public static boolean isAutoRotate(Context context) {
        // Starts at 1 so a missing setting counts as auto-rotate enabled.
        int rotation = 1;
        try {
            rotation = Settings.System.getInt(context.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION);
        } catch (Settings.SettingNotFoundException e) {
        }

        return rotation > 0;
    }

    public static boolean supportFoldingScreen() {
        // Null means not yet computed; the result is then kept for the process.
        if (sSupportFoldingScreen == null) {
            sSupportFoldingScreen = SdkUtils.hasQ() && RomUtils.isSamsung();
        }
        return sSupportFoldingScreen;
    }

}
