/*
 * Reports audio input start, its outcome and its errors as tracking events. After start(),
 * startOk, startFail and cancel all send audioInputStartResult and differ only in the result
 * value.
 */
package com.zenrimex.cyvabex.events;

import android.os.Build;

public class AudioInputTracker {
    public static void start() {
        Tracker.track("audioInputStart");
    }

    public static void startOk(int sampling, String source) {
        Tracker.track("audioInputStartResult", "result", "ok", "sampling", String.valueOf(sampling), "source", source);
    }

    public static void startFail() {
        // Failures carry the device brand, model and OS release from Build, so problems can be
        // grouped by device.
        Tracker.track("audioInputStartResult", "brand", Build.BRAND, "model", Build.MODEL, "versionRelease", Build.VERSION.RELEASE, "result", "fail");
    }

    public static void cancel() {
        Tracker.track("audioInputStartResult", "result", "cancel");
    }

    public static void error(String phoneInfo) {
        Tracker.track("audioInputError", "brand", Build.BRAND, "model", Build.MODEL, "versionRelease", Build.VERSION.RELEASE, "reason", phoneInfo);
    }
}
