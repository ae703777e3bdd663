/*
 * Counts nested keep-awake requests in a static atomic counter and logs each change. isAwake
 * reports whether any request is open, and each stop also calls JApplication.scheduleBackground.
 */
package com.zenrimex.cyvabex.manager;

import com.zenrimex.cyvabex.JApplication;
import com.zenrimex.cyvabex.utils.LogUtils;

import java.util.concurrent.atomic.AtomicInteger;

public class KeepWakeUpManager {
    private static final String LOG_TAG = "KeepWakeUpManager";

    public static final AtomicInteger sTracker = new AtomicInteger();

    public static void hitStart(String message) {
        // Starts and stops must be paired. An extra stop drives the count below zero, which
        // isAwake reads as not awake.
        LogUtils.d(LOG_TAG, "hit start:" + sTracker.incrementAndGet() + ", " + message);
    }

    public static void hitStop(String message) {
        LogUtils.d(LOG_TAG, "hit stop:" + sTracker.decrementAndGet() + ", " + message);
        JApplication.scheduleBackground();
    }

    public static boolean isAwake() {
        return sTracker.get() > 0;
    }
}
