/*
 * Reports outgoing calls: the call itself, the start of talking, and the end with its state,
 * length, country and error reason.
 */
package com.zenrimex.cyvabex.events;

public class OutCallEventsTracker {

    public static void call(String source) {
        // The "to" and "cyvabex" values are fixed for every out-call.
        Tracker.track("outCall", "from", source, "to", "friend", "cyvabex", "1");
    }

    public static void talking(String source, String country) {
        Tracker.track("outCallTalking", "from", source, "country", country);
    }

    public static void termed(String source, String isWifi, long duration, String country,String error) {
        // duration is whole seconds and minutes is whole minutes, both floored: 125,400 ms gives
        // 125 and 2.
        Tracker.track("outCallTermed", "from", source, "state", isWifi, "duration",
                String.valueOf((long) Math.floor(duration / 1000.0)),
                "minutes", String.valueOf((long) Math.floor(duration / 1000.0 / 60.0)),
                "country", country,"reason",error);
    }
}
