/*
 * Debounces clicks app-wide: a click within 1000 ms of the last accepted one counts as fast and
 * does not reset the timer.
 */
package com.zenrimex.cyvabex.utils;

import android.os.SystemClock;

public class FastClickUtils {

    public static long lastClickTime;

    public static boolean isFastClick() {
        long curClickTime = SystemClock.elapsedRealtime();
        if ((curClickTime - lastClickTime) >= 1000) {
            lastClickTime = curClickTime;
            return false;
        }
        return true;
    }
}
