/* Stand-in for the app's AppsFlyer attribution agent: the AppsFlyer SDK is not in the build (no file
 * of the app imports it), so this agent sends nothing; it only takes the calls events.TrackAgent
 * makes of it (JusHelper.appsFlyerTrackAgent). */
package com.zenrimex.cyvabex.events.appsflyer;

import android.content.Context;

import java.util.Map;

public class AppsFlyerTrackAgent {

    public void init(Context context) {
    }

    public void onPrivacyPolicyAgreed(Context context) {
    }

    public void logEvent(Context context, String eventName, Map<String, ?> params) {
    }

    public void logRevenueEvent(Context context, String currency, double amount) {
    }
}
