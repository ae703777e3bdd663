/*
 * Persists the chosen night mode in MMKV under "dayNight" and applies it to AppCompat; setDayNight
 * only stores it, so checkDayNight must run afterwards for the change to take effect.
 */
package com.zenrimex.cyvabex.utils;

import androidx.appcompat.app.AppCompatDelegate;

import com.zenrimex.cyvabex.mmkv.MMKVUtils;

public class DarkModeUtils {

    public static void checkDayNight() {
        int dayNight = getDayNight();
        if (AppCompatDelegate.getDefaultNightMode() != dayNight) {
            AppCompatDelegate.setDefaultNightMode(dayNight);
        }
    }

    public static void setDayNight(int dayNight) {
        MMKVUtils.setInt("dayNight", dayNight);
    }

    public static int getDayNight() {
        return MMKVUtils.getInt("dayNight", getDefaultNightMode());
    }

    public static int getDefaultNightMode() {
        int defaultNightMode = AppCompatDelegate.MODE_NIGHT_AUTO_BATTERY;
        // Android Q and later, or P on devices matched by RomUtils.isSamsung or RomUtils.isVivo,
        // follow the system setting; others switch with battery saver.
        if (SdkUtils.hasQ() || (SdkUtils.hasP() && (RomUtils.isSamsung() || RomUtils.isVivo()))) {
            defaultNightMode = AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM;
        }
        return defaultNightMode;
    }
}
