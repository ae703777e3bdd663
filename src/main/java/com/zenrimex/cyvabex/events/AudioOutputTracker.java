/*
 * Reports audio output start, its outcome and its errors. startOk, startFail and cancel all send
 * audioOutputStartResult and differ only in result, and startOk also sends the sampling value as
 * text.
 */
package com.zenrimex.cyvabex.events;

public class AudioOutputTracker {
    public static void start() {
        Tracker.track("audioOutputStart");
    }

    public static void startOk(int sampling) {
        Tracker.track("audioOutputStartResult", "result", "ok", "sampling", String.valueOf(sampling));
    }

    public static void startFail() {
        Tracker.track("audioOutputStartResult", "result", "fail");
    }

    public static void cancel() {
        Tracker.track("audioOutputStartResult", "result", "cancel");
    }

    public static void error(String reason) {
        Tracker.track("audioOutputError", "reason", reason);
    }

}
