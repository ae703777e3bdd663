package com.zenrimex.cyvabex.analytics;

import android.content.Context;

/**
 * Page events: the actions taken on a page, and the app's reports, over Analytics.
 */
public class Analytics3 {

    public static void logEvent(Context context, String event, String... keyValues) {
        Analytics.logEvent(context, event, keyValues);
    }

    /** Sends the "report" event with the given key, value pairs. */
    public static void report(Context context, String[] keyValues) {
        Analytics.logEvent(context, "report", keyValues);
    }

    /** An action on a page: the event "page_action" with the action. */
    public static void track(Context context, String page, String action) {
        // For page "chat" and action "send", the event is "chat_action" with action=send.
        Analytics.logEvent(context, page + "_action", "action", action);
    }

    /** An action on a page reached from source: the event "page_action" with both. */
    public static void track(Context context, String page, String source, String action) {
        // The source goes in under "from". A null source leaves "from" out, but the action is
        // still sent.
        Analytics.logEvent(context, page + "_action", "from", source, "action", action);
    }
}
