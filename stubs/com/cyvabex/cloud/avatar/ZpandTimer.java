package com.cyvabex.cloud.avatar;

/**
 * Stand-in for the engine's wake-up timer (native Zpand functions; the native library can't be had
 * here): it keeps whether the engine may wake the device, which only the native timer would act on.
 */

import android.content.Context;

public class ZpandTimer {

    static Context context;
    static String name;
    static boolean wakeup;

    public static void init(Context context, String name) {
        ZpandTimer.context = context.getApplicationContext();
        ZpandTimer.name = name;
    }

    public static void setWakeup(boolean wakeup) {
        ZpandTimer.wakeup = wakeup;
    }
}
