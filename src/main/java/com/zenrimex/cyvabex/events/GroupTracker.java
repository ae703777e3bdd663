/*
 * Sends one createGroup event, with name "0" when isAuto is true and "1" otherwise, members as
 * text, and result ok or fail.
 */
package com.zenrimex.cyvabex.events;

public class GroupTracker {
    public static void groupNewTracker(String from, boolean isAuto, int count, boolean success) {
        Tracker.track("createGroup", "from", from, "name", (isAuto ? "0" : "1"),
                "members", String.valueOf(count), "result", (success ? "ok" : "fail"));

    }
}
