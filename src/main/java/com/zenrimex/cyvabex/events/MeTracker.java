/*
 * Reports the followUs menu click as meMenuClick, and a rate-us click as rate_us with the given
 * state.
 */
package com.zenrimex.cyvabex.events;

public class MeTracker {
    public static void followUsClicked() {
        Tracker.track("meMenuClick", "name", "followUs");
    }

    public static void rateUsClicked(String rateUsState) {
        Tracker.track("rate_us", "from", rateUsState);
    }
}
