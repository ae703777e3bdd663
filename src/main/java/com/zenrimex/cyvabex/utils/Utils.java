/*
 * isMain compares the main looper's thread with the calling thread; unregisterSilently drops any
 * Throwable, for example for a receiver that was never registered.
 */
package com.zenrimex.cyvabex.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.os.Looper;

public class Utils {

    public static boolean isMain() {
        return Looper.getMainLooper().getThread() == Thread.currentThread();
    }

    public static void unregisterSilently(Context c, BroadcastReceiver receiver) {
        try {
            c.unregisterReceiver(receiver);
        }  catch (Throwable e) {
            // ignore
        }
    }

}
