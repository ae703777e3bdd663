/*
 * Records ad lifecycle steps by writing a log line under one tag and sending analytics events
 * through Tracker.track. Each call passes an event name followed by alternating key and value
 * strings. The methods are static and independent; callers pick the one matching the step.
 */
package com.zenrimex.cyvabex.ads;

import com.zenrimex.cyvabex.events.Tracker;
import com.zenrimex.cyvabex.utils.LogUtils;
import com.zenrimex.cyvabex.utils.TimeUtils;

public class AdTracker {

    public static void adLoad(String type, String source, String adUnit, String from) {
        LogUtils.d("JusAdTracker", "adLoad: type=" + type + ", source=" + source + ", from=" + from + ", adUnit=" + adUnit);
        Tracker.track("adLoad", "adType", type, "adSource", source, "adUnit", adUnit, "from", from);
    }

    public static void adLoadOk(String type, String source, String adUnit, String from, long duration) {
        LogUtils.d("JusAdTracker", "adLoadOk: type=" + type + ", source=" + source + ", from=" + from + ", duration=" + duration + ", adUnit=" + adUnit);
        // Sends two events: adLoadResult with result ok, an event name shared with failures, and a
        // separate adLoadOk. Both carry the duration converted by TimeUtils.milli2Secs.
        Tracker.track("adLoadResult", "adType", type, "adSource", source, "adUnit", adUnit, "from", from, "result", "ok", "duration",
                String.valueOf(TimeUtils.milli2Secs(duration)));
        Tracker.track("adLoadOk", "adType", type, "adSource", source, "adUnit", adUnit, "from", from, "duration",
                String.valueOf(TimeUtils.milli2Secs(duration)));
    }

    public static void adLoadFail(String type, String source, String adUnit, String from, String error) {
        // Logged at error level, unlike the other methods in this class.
        LogUtils.e("JusAdTracker", "adLoadFail: type=" + type + ", source=" + source + ", from=" + from + ", error=" + error + ", adUnit=" + adUnit);
        // Mirrors adLoadOk: a shared adLoadResult with result fail, plus adLoadFail, both with
        // duration fixed at "-1" and the error text attached.
        Tracker.track("adLoadResult", "adType", type, "adSource", source, "adUnit", adUnit, "from", from, "result", "fail", "duration", "-1", "error",
                error);
        Tracker.track("adLoadFail", "adType", type, "adSource", source, "adUnit", adUnit, "from", from, "duration", "-1", "error", error);
    }

    public static void adShowOk(String type, String source, String adUnit, String from, long delay) {
        LogUtils.d("JusAdTracker", "adShowOk: type=" + type + ", source=" + source + ", from=" + from + ", delay=" + delay + ", adUnit=" + adUnit);
        // delay is divided by 10000, rounded up, then multiplied by 10. For example, 25000 gives
        // ceil(2.5)=3 and then 30, and 0 gives 0.
        Tracker.track("adShow", "adType", type, "adSource", source, "adUnit", adUnit, "from", from, "result", "ok", "minutes",
                String.valueOf((int) Math.ceil(delay * 1f / 10000f) * 10));
    }

    public static void adImpression(String type, String source, String adUnit, String from) {
        LogUtils.d("JusAdTracker", "adImpression: type=" + type + ", source=" + source + ", from=" + from + ", adUnit=" + adUnit);
        Tracker.track("adImpression", "adType", type, "adSource", source, "adUnit", adUnit, "from", from);
    }

    public static void adClicked(String type, String source, String adUnit, String from) {
        LogUtils.d("JusAdTracker", "adClicked: type=" + type + ", source=" + source + ", from=" + from + ", adUnit=" + adUnit);
        Tracker.track("adClicked", "adType", type, "adSource", source, "adUnit", adUnit, "from", from);
    }

    public static void adRewarded(String type, String source, String adUnit, String from) {
        LogUtils.d("JusAdTracker", "adRewarded: type=" + type + ", source=" + source + ", from=" + from + ", adUnit=" + adUnit);
        Tracker.track("adRewarded", "adType", type, "adSource", source, "adUnit", adUnit, "from", from);
    }
}
