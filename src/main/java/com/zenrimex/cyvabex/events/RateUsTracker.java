package com.zenrimex.cyvabex.events;

public class RateUsTracker {
    public static void show(String from) {
        Tracker.track("firstRateShow", "from", from);
    }

    public static void rateUs(String from) {
        // Each choice sends a choice-specific event and also one shared click event with the
        // choice under "type".
        Tracker.track("firstRateOk", "from", from);
        Tracker.track("firstRateClick", "from", from, "type", "rateUs");
    }

    public static void later(String from) {
        Tracker.track("firstRateLater", "from", from);
        Tracker.track("firstRateClick", "from", from, "type", "later");
    }

    public static void rateNegative(String from) {
        Tracker.track("firstRateNegative", "from", from);
        Tracker.track("firstRateClick", "from", from, "type", "rateNegative");
    }
}
