/*
 * Reports the start of a call recording and its ok or fail result under callRecordResult. The ok
 * result carries the recording length in minutes, rounded up.
 */
package com.zenrimex.cyvabex.events;

public class CallRecordTracker {
    public static void callRecordStart(String source) {
        Tracker.track("callRecordStart", "type", source);
    }

    public static void callRecordOk(String source, long duration, String isWifi) {
        Tracker.track("callRecordResult", "type", source, "result", "ok", "duration", getDuration(duration), "from", isWifi);
    }

    public static void callRecordFail(String source, String error,String isWifi) {
        Tracker.track("callRecordResult", "type", source, "result", "fail", "reason", error, "from", isWifi);
    }

    public static String getDuration(long duration) {
        // Any remainder past a whole minute adds one: 60,000 ms gives 1, 61,000 ms gives 2 and 0
        // gives 0.
        long d = duration / 60 / 1000;
        return String.valueOf(duration % (60 * 1000) > 0 ? d + 1 : d);
    }
}
