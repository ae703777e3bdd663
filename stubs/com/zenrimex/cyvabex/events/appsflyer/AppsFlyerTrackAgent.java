/* Stand-in for the app's AppsFlyer attribution agent: the AppsFlyer SDK is not in the build (no file
 * of the app imports it), so this agent sends nothing; it only takes the calls events.TrackAgent
 * makes of it (JusHelper.appsFlyerTrackAgent) and keeps the names of the last events it took, as
 * the SDK's queue would hold them before sending. */
package com.zenrimex.cyvabex.events.appsflyer;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AppsFlyerTrackAgent {

    /** How many event names are kept; older ones are dropped. */
    private static final int KEPT = 100;

    private final List<String> events = new ArrayList<>();

    public void init(Context context) {
    }

    public void onPrivacyPolicyAgreed(Context context) {
    }

    public synchronized void logEvent(Context context, String eventName, Map<String, ?> params) {
        if (events.size() == KEPT) {
            events.remove(0);
        }
        events.add(eventName);
    }

    public void logRevenueEvent(Context context, String currency, double amount) {
    }

    /** The names of the events taken, oldest first. */
    public synchronized List<String> getEvents() {
        return new ArrayList<>(events);
    }
}
