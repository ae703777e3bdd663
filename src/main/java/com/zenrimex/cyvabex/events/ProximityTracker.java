/*
 * Reports the start and stop of proximity handling, each with the given type sent under from.
 */
package com.zenrimex.cyvabex.events;

public class ProximityTracker {
    public static void proximityStart(String type) {
        Tracker.track("proximityStart", "from", type);
    }

    public static void proximityStop(String type) {
        Tracker.track("proximityStop", "from", type);
    }

}
